/*
 * Handles the server's "excluding" call. If there is a current activity, it logs the member out,
 * opens Main with id 0 and finishes every other screen. With no current activity nothing happens,
 * not even the logout.
 */
package com.dalvetro.huinongbao.app.messagepush;

import android.app.Activity;
import android.content.Intent;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubCallback;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.util.LogUtil;

import org.json.JSONArray;

final class ForceLogoutHandler extends HubCallback {

	@Override
	public final void onInvoke(JSONArray args) {
		LogUtil.logMessage(" 收到强行退出的通知   ：" + args);

		if (ActivityStack.getInstance() != null
				&& ActivityStack.getInstance().getCurrentActivity() != null) {
			// 账号已在其他手机登录：退出登录，关闭其他界面，回到首页（同设置里的退出登录）
			Activity current = ActivityStack.getInstance().getCurrentActivity();
			AppContext.getInstance().logout();
			// Main is started before the other screens are finished, so there is always a screen
			// left to land on.
			Intent intent = new Intent(current, Main.class);
			intent.putExtra("id", 0);
			current.startActivity(intent);
			ActivityStack.finishAllExcept(Main.class);
		}
	}

}
