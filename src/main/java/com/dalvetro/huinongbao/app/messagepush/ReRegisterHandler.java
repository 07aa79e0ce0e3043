/*
 * Handles the server's "reRegister" call. While a member is logged in, it registers the member's
 * id again, mirroring the Connected path in ChatConnectionListener.
 */
package com.dalvetro.huinongbao.app.messagepush;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubCallback;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.LogUtil;

import org.json.JSONArray;

/**
 * 文件说明：重新注册之后执行的事件
 * 文件名称：ReRegisterHandler.java
 */
final class ReRegisterHandler extends HubCallback {

	@Override
	public final void onInvoke(JSONArray args) {

		LogUtil.logMessage("重新注册");

		if (AppContext.getInstance().isLoggedIn()) {

			// 注册连接
			BaseActivity.userId = AppContext.getInstance().getMember()
					.getHnUserId().toString();
			// A null or empty id is not registered.
			if (BaseActivity.userId != null
					&& !BaseActivity.userId.equals("")) {
				BaseActivity.register(BaseActivity.userId);
			}
		}
	}
}
