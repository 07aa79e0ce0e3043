package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.messagepush.client.session.callback.MessagePushCallback;

final class RegisterResultCallback extends MessagePushCallback {
	
	/**
	 * The hub's reply to RegisterAndroid is ignored.
	 */
	@Override
	public final void onResult(final boolean success) {
	}
}
