package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.messagepush.client.session.callback.MessagePushCallback;

final class PushMessageListener extends MessagePushCallback {
	
	/**
	 * Push results are ignored.
	 */
	@Override
	public final void onResult(final boolean success) {
	}
}
