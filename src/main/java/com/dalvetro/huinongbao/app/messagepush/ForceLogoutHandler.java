package com.dalvetro.huinongbao.app.messagepush;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubCallback;
import com.dalvetro.huinongbao.app.util.LogUtil;

import org.json.JSONArray;

final class ForceLogoutHandler extends HubCallback {

	@Override
	public final void onInvoke(JSONArray args) {
		LogUtil.logMessage(" 收到强行退出的通知   ：" + args);

		if (ActivityStack.getInstance() != null
				&& ActivityStack.getInstance().getCurrentActivity() != null) {
			ActivityStack.getInstance().getCurrentActivity().isFinishing();
		}
	}

}
