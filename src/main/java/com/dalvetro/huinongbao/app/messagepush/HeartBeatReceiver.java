/*
 * Receives the app's push broadcasts. The CONNECTED action restarts HearbeatService.
 * ACTION_NOTIFI, when it carries a "dto" extra, posts a single notification unless the stored
 * "ispush" flag is false. The title is chosen from the message type, and tapping the notification
 * opens the question detail screen with the same DTO. After posting, it briefly takes a screen
 * wake lock.
 */
package com.dalvetro.huinongbao.app.messagepush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.entity.PushMessageDTO;
import com.dalvetro.huinongbao.app.util.LogUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

/**
 * 文件说明：接收推送消息的广播
 * 文件名称：HeartBeatReceiver.java
 */
public class HeartBeatReceiver extends BroadcastReceiver {

	public static final String TAG = HeartBeatReceiver.class.getSimpleName();

	/**
	 * Static, so every broadcast replaces the same lock reference.
	 */
	static PowerManager.WakeLock wakeLock;

	/**
	 * Fetched lazily on first use and then cached for all later broadcasts.
	 */
	private static NotificationManager notificationManager;

	private static String notificationServiceName = "notification";

	public static NotificationManager getNotificationManager(Context context) {
		if (notificationManager == null) {
			// The "notification" name is the value of Context.NOTIFICATION_SERVICE.
			notificationManager = (NotificationManager) context
					.getSystemService(notificationServiceName);
		}
		return notificationManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logTagged(TAG,
				">>> HeartBeatReceiver  Receive intent: \r\n" + intent);

		// 重连自动建立服务
		if (intent.getAction().equals("com.dalvetro.huinongbao.app.CONNECTED")) {
			// Starting an already running service only delivers another start command, so repeated
			// CONNECTED broadcasts are harmless.
			context.startService(new Intent(context, HearbeatService.class));
		}

		if (intent.getAction().equals("com.dalvetro.huinongbao.app.ACTION_NOTIFI")
				&& intent.hasExtra("dto")) {

			PushMessageDTO pushMessageDTO = (PushMessageDTO) intent
					.getSerializableExtra("dto");
			
			//是否需要一次全局变量是否推送，或者获取配置信息。false,不推送
			boolean isPush = true;

			PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();

			// An absent "ispush" key means notifications are on; only a stored false turns them
			// off.
			if (!PreferenceUtil.containsKey("ispush")) {
				isPush = true;
			} else {
				isPush = (Boolean) preferenceUtil.get(
						"ispush", false);
			}

			if (isPush) {
				if ("com.dalvetro.huinongbao.app.ACTION_NOTIFI".equals(intent.getAction())) {
					Object obj = pushMessageDTO;
					if (obj instanceof PushMessageDTO) {
						PushMessageDTO dto = (PushMessageDTO) obj;
						NotificationManager manager = getNotificationManager(context);
						// Every push uses id 1, so cancelling and then notifying leaves only the
						// newest message shown.
						manager.cancel(1);
						String notificationText = "您有新消息 ";
						long when = System.currentTimeMillis();
						Notification notification = new Notification(
								R.drawable.icon, notificationText, when);
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        String titleText = "";
                        // msgType 1 gives the answer title when isAnswer() is true, otherwise the
                        // reply title. 2 gives the follow-up title, and any other value, including
                        // 0, gives the adoption title.
                        if (dto.getMsgType() == 1) {
                            titleText = dto.isAnswer() ? "您有一条新的回答消息"
                                    : "您有一条新的回复消息";
                        } else if (dto.getMsgType() == 2) {
                            titleText = "您有一条新的追问消息";
                        } else {
                            titleText = "您有一条新的采纳消息";
                        }

                        // The activity is resolved through this action string, and setPackage
                        // keeps resolution inside this app.
                        Intent detailIntent = new Intent(
                                "com.dalvetro.huinongbao.app.ui.question.QuestionDetailActivity");
                        detailIntent.setPackage(context.getPackageName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dto", dto);
                        detailIntent.putExtras(bundle);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // replaces its extras, so a tap opens the latest DTO.
                        PendingIntent pendingIntent = PendingIntent
								.getActivity(
										context,
										1,
										detailIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						// The notification shows only the title; the content text is empty.
						notification.setLatestEventInfo(context, titleText, "",
								pendingIntent);
						// Only the default sound is applied, with no default vibration or lights.
						notification.defaults = Notification.DEFAULT_SOUND;
						manager.notify(1, notification);
					}
				}
				if (context != null) {
					PowerManager powerManager = (PowerManager) context
							.getSystemService(Context.POWER_SERVICE);
					// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; it is
					// released right after.
					wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
					wakeLock.acquire();
					wakeLock.release();
				}
			}

		}
	}
}
