/*
 * Listens for state changes on the push hub connection and steers registration and reconnection
 * from them. On Connected it reads the logged-in member's id into the static BaseActivity.userId
 * and registers it. On Disconnected it asks HearbeatService.ensureConnected to rebuild and restart
 * the link, but only while the network is up. Connecting and Reconnecting are only logged, as are
 * raw messages. HearbeatService creates it with the push hub URL.
 */
package com.dalvetro.huinongbao.app.messagepush;

import android.content.Context;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubConnection;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateListener;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Connected;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Connecting;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Disconnected;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Reconnecting;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.LogUtil;

final class ChatConnectionListener extends HubConnection {
	ChatConnectionListener(String url, Context context,
                                  StateListener listener) {
		super(url, context, listener);
	}

	@Override
	public final void onStateChanged(StateChange stateChange) {
		// These are four separate checks rather than an else chain, so each StateChange is tested
		// against every state type.
		if (stateChange instanceof Connected) {

			// The member id is registered on every new connection. ReRegisterHandler repeats the
			// same steps when the server asks for it.
			LogUtil.logMessage("已经连接上了");
			// 注册连接
			BaseActivity.userId = AppContext.getInstance().getMember()
					.getHnUserId().toString();
			if (BaseActivity.userId != null
					&& !BaseActivity.userId.equals(null)) {
				BaseActivity.register(BaseActivity.userId);
			}
		}
		if (stateChange instanceof Connecting) {
			LogUtil.logMessage("正在连接");

		}
		if (stateChange instanceof Disconnected) {
			LogUtil.logMessage("连接掉了");

			// With no network it returns at once, so this handler makes no reconnect attempt while
			// offline.
			if (!AppContext.getInstance().isNetworkAvailable())
				return;
			// Uses the application context that HearbeatService saved in start or onCreate.
			HearbeatService.ensureConnected(HearbeatService.appContext);

		}
		if (stateChange instanceof Reconnecting) {
			LogUtil.logMessage("连接正在失掉。。。。。。");

		}

	}

	@Override
	public final void onMessage(String message) {
		LogUtil.logMessage("message " + message);
	}

}
