package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.messagepush.HearbeatService;
import com.dalvetro.huinongbao.app.messagepush.client.session.callback.MessagePushCallback;
import com.dalvetro.huinongbao.app.util.LogUtil;

final class HeartbeatResultCallback extends MessagePushCallback {
	@Override
	public final void onResult(boolean success) {
		LogUtil.logMessage("hub :心跳请求结果 " + success);
		// On a failed heartbeat, it reconnects only when the network is up and a user is logged
		// in, closing any live session first.
		if (success) {
		} else {
			if (BaseActivity.appContext.isNetworkAvailable() && BaseActivity.appContext.isLoggedIn()) {
				if (HearbeatService.connection.getSession() != null)
					HearbeatService.connection.getConnector().close();
				HearbeatService.ensureConnected(BaseActivity.activityContext);
			}
		}
	}
}
