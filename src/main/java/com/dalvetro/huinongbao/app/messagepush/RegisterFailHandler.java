/*
 * Handles the server's "registerfail" call by forcing a fresh connection. While offline it does
 * nothing. Otherwise it stops the current transport when a hub exists, then calls
 * HearbeatService.ensureConnected with the context captured when the handler was bound.
 */
package com.dalvetro.huinongbao.app.messagepush;

import android.content.Context;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubCallback;
import com.dalvetro.huinongbao.app.util.LogUtil;

import org.json.JSONArray;

/**
 * 文件说明：注册失败之后执行的事件
 * 文件名称：RegisterFailHandler.java
 */
final class RegisterFailHandler extends HubCallback {

	private final Context context;

	RegisterFailHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void onInvoke(JSONArray args) {
		LogUtil.logMessage("注册失败");

		if (!AppContext.getInstance().isNetworkAvailable())
			return;
		// The transport is stopped only when the connection reports a hub.
		if (HearbeatService.connection.getHub() != null)
			HearbeatService.connection.getTransport().stop();
		HearbeatService.ensureConnected(context);
	}
}
