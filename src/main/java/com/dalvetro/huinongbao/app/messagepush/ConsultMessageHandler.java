/*
 * Handles the server's "pushConsultMsg" call. It parses the first argument into a PushMessageDTO
 * with Gson and raises the persisted unread count by one. It then signals the badge handlers and
 * hands the DTO to the message center when that screen is on top. Finally it broadcasts
 * ACTION_NOTIFI carrying the DTO, which HeartBeatReceiver turns into a notification.
 */
package com.dalvetro.huinongbao.app.messagepush;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.entity.PushMessageDTO;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.hub.HubCallback;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.BaseFragment;
import com.dalvetro.huinongbao.app.ui.MineFragment;
import com.dalvetro.huinongbao.app.ui.mine.MyMessageCenterActivity;
import com.dalvetro.huinongbao.app.util.LogUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件说明：服务端推送来的 咨询消息
 * 文件名称：ConsultMessageHandler.java
 */
final class ConsultMessageHandler extends HubCallback {
	private final Context context;

	ConsultMessageHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void onInvoke(JSONArray args) {
		PushMessageDTO dto;
		LogUtil.logMessage(" 收到消息   ：" + args);
		// For an empty array opt(0) returns null and nothing happens. The cast expects the first
		// element to be a JSON object.
		if (args != null && args.opt(0) != null) {
			JSONObject json = (JSONObject) args.opt(0);
			dto = new Gson().fromJson(json.toString(), PushMessageDTO.class);

			// Without a context the DTO is parsed but then dropped, with no count change and no
			// broadcast.
			if (context != null) {
				PreferenceUtil.getInstance();
				// The stored count is loaded first, so the tally resumes from the persisted value.
				// For example, a stored 4 becomes 5 and 5 is written back. If the key is absent,
				// the in-memory count is incremented instead.
				if (PreferenceUtil.containsKey("unreadonlinemsg"))
					BaseActivity.unreadCount = (Integer) PreferenceUtil
							.getInstance().get(
									"unreadonlinemsg", 0);
				BaseActivity.unreadCount++;
				PreferenceUtil.getInstance().put(
						"unreadonlinemsg",
						BaseActivity.unreadCount);

				// 消息中心未读消息数量更新
				BaseFragment.uiHandler
						.sendEmptyMessage(20150722);
				// The receiving handlers act on these "what" codes, so the values must stay in
				// step with theirs.
				BaseActivity.messageHandler
						.sendEmptyMessage(20150722);
				// 我的信息界面未读消息数量更新
				MineFragment.messageHandler
						.sendEmptyMessage(20150723);

				// 消息中心界面数量加一
				Message msg = new Message();
				msg.obj = dto;
				msg.what = 20150722;
				// The message goes to the message center only while it is the current activity and
				// its static handler exists; otherwise only the counters change.
				if (ActivityStack.getInstance().getCurrentActivity() instanceof MyMessageCenterActivity) {
					if (MyMessageCenterActivity.messageHandler != null) {
						MyMessageCenterActivity.messageHandler
								.sendMessage(msg);
					}
				}

				Intent intent = new Intent("com.dalvetro.huinongbao.app.ACTION_NOTIFI");
				// Setting the package limits delivery to this app's own receivers.
				intent.setPackage(context.getPackageName());
				// HeartBeatReceiver reads this extra back with getSerializableExtra under the same
				// "dto" key.
				intent.putExtra("dto", dto);
				context.sendBroadcast(intent);
			}
		}
	}
}
