/*
 * Handles "registerSuccess" by posting the 20180808 message to BaseActivity's handler when none is
 * pending.
 */
package com.dalvetro.huinongbao.app.messagepush;

import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubCallback;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.LogUtil;

import org.json.JSONArray;

/**
 * 文件说明：注册成功之后执行的事件
 * 文件名称：RegisterSuccessHandler.java
 */
final class RegisterSuccessHandler extends HubCallback {

	@Override
	public final void onInvoke(JSONArray args) {
		LogUtil.logMessage("注册成功");

		if (!BaseActivity.messageHandler.hasMessages(20180808)) {
			BaseActivity.messageHandler.sendEmptyMessage(20180808);
		}


	}
}
