/*
 * Runs the crash-report dialog on its own thread for a given context and message.
 */
package com.dalvetro.huinongbao.app.common.exception;

import android.content.Context;
import android.os.Looper;

import com.dalvetro.huinongbao.app.util.NavigationUtil;

final class LogThread extends Thread {

	final CrashHandler crashHandler;
	private final Context context;
	private final String message;

	LogThread(CrashHandler crashHandler, Context context, String message) {
		super();
		this.crashHandler = crashHandler;
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		// prepare gives this thread a message queue for the dialog, and loop then blocks while
		// running it.
		Looper.prepare();
		NavigationUtil.showSendErrorDialog(context, message);
		Looper.loop();
	}

}
