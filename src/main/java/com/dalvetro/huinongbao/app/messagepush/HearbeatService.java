/*
 * A background Service that owns the static SignalR connection and its "ChatHub" proxy. start
 * saves the application context, starts the service and calls ensureConnected. ensureConnected
 * rebuilds the connection when there is no session or no proxy, binds the five server events to
 * their handlers, and starts the transport. ChatConnectionListener and RegisterFailHandler call
 * ensureConnected again after a drop or a failed registration. onStartCommand returns START_STICKY
 * so the system restarts the service after killing it.
 */
package com.dalvetro.huinongbao.app.messagepush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.IBinder;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubConnection;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubProxy;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.LoggingStateListener;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.DeviceIdUtil;
import com.dalvetro.huinongbao.app.util.LogUtil;
import com.dalvetro.huinongbao.app.widget.CustomDialog;

/**
 * 文件说明：开启与服务器端SignalR长连接的服务
 * 文件名称：HearbeatService.java
 */
public class HearbeatService extends Service {
	
	/**
	 * Holds the application context saved by start and onCreate. Connections and
	 * ChatConnectionListener's reconnect path read it.
	 */
	static Context appContext;
	public static CustomDialog dialog;
	/**
	 * A null proxy makes ensureConnected rebuild the whole connection.
	 */
	public static HubProxy hub;

	static int startCount = 1;

	/**
	 * The first connection is created when the class loads. recreateConnection later replaces it
	 * with one built from the current appContext.
	 */
	public static HubConnection connection = new ChatConnectionListener(
			UrlConstants.pushHubUrl,
			appContext, new LoggingStateListener());

	/**
	 * 重新创建连接
	 */
	private static void recreateConnection() {
		connection = null;
		connection = new ChatConnectionListener(
				UrlConstants.pushHubUrl,
				appContext, new LoggingStateListener());
	}

	/**
	 * 启动推送服务并确保连接
	 * @param context 上下文
	 */
	public static void start(Context context) {
		// The context is saved before ensureConnected so that any connection rebuilt inside it
		// gets the application context.
		appContext = context.getApplicationContext();
		context.startService(new Intent(context, HearbeatService.class));
		ensureConnected(context);
	}

	/**
	 * 确保连接
	 * @param context 上下文
	 */
	public static void ensureConnected(Context context) {
		try {
			// Returns early when a non-null context is given and no member is logged in. A null
			// context skips this check.
			if (context != null && !AppContext.getInstance().isLoggedIn())
				return;
			startCount++;
			// No connection is attempted unless DeviceIdUtil reports an id available for this
			// context.
			if (!DeviceIdUtil.isAvailable(context)) {
				return;
			}
			// With no session or no proxy, it stops the old transport, builds a fresh connection
			// and fetches its proxy. Otherwise it just fetches the proxy again from the existing
			// connection.
			if (connection.getSession() == null || hub == null) {

				connection.getTransport().stop();
				connection = null;
				recreateConnection();
				hub = connection.getHubProxy("ChatHub");

			} else {

				hub = connection.getHubProxy("ChatHub");
			}
		} catch (OperationApplicationException e) {
			e.printStackTrace();
			connection.getTransport().stop();
			return;
		}
		
		// All events are bound before the transport starts, so calls arriving after start find a
		// handler. Each call binds fresh handler objects built from the given context.
		if (hub != null) {

			// SignalR咨询消息服务器端推送 消息绑定
			hub.on("pushConsultMsg", new ConsultMessageHandler(context));

			// SignalR同一账号在其他手机同时登录的消息绑定
			hub.on("excluding", new ForceLogoutHandler());

			// SignalR注册成功的消息绑定
			hub.on("registerSuccess", new RegisterSuccessHandler());

			// SignalR注册失败服务器端推送 消息绑定
			hub.on("registerfail", new RegisterFailHandler(context));

			// SignalR重新注册绑定
			hub.on("reRegister", new ReRegisterHandler());

			connection.getTransport().start();

		} else {
			// Here the connection is rebuilt and a proxy fetched, but the transport is not started
			// on this path.
			connection.getTransport().stop();
			connection = null;
			recreateConnection();
			try {
				hub = connection.getHubProxy("ChatHub");
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.logMessage("service ...oncreate");
		appContext = getApplicationContext();

		// Posts the message only if none is already pending, so repeated creation or registration
		// does not queue duplicates. RegisterSuccessHandler applies the same check.
		if (!BaseActivity.messageHandler.hasMessages(20180808)) {
			BaseActivity.messageHandler.sendEmptyMessage(20180808);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.logMessage("service ...onDestroy");
		// Stopping the transport leaves the static connection in place for the next start.
		if (connection != null) {
			connection.getTransport().stop();
		}
		Intent intent = new Intent();
		intent.setClass(this, HearbeatService.class);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.logMessage("service ...onStart");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; on such a
		// restart the intent may be null.
		return START_STICKY;
	}

}
