package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.messagepush.HearbeatService;
import com.dalvetro.huinongbao.app.messagepush.client.session.callback.MessagePushCallback;

final class LogoutResultCallback extends MessagePushCallback {
	@Override
	public final void onResult(boolean success) {
		System.out.println("hub :注销结果 " + success);
		// Closes the connector whatever the result, but only if a connection with a session
		// exists.
		if (HearbeatService.connection != null && HearbeatService.connection.getSession() != null)
			HearbeatService.connection.getConnector().close();
	}
}
