/*
 * Handles a tap on a message row. An unread message first lowers the shared unread counter and one
 * of three per-type counters stored in preferences. Then a deleted question shows a toast, and any
 * other message is marked read and its question detail is opened with the message as an extra.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.entity.UserMessageDTO;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.question.QuestionDetailActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

final class MessageClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final UserMessageDTO message;

	MessageClickListener(MessageAdapter adapter, UserMessageDTO message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Counters drop only while the read flag is exactly 0, and the flag is set to 1 only on
		// the path that opens the question.
		if (Integer.valueOf(0).equals(message.getMsgRead())) {//阅读过后标记一下
			BaseActivity.unreadCount--;
			PreferenceUtil.getInstance().put("unreadonlinemsg",
					BaseActivity.unreadCount);
			// Type 1 draws from answermsg, type 2 from askagainmsg, and anything else, including
			// null, from notifymsg. Each read defaults to 0, so a missing key is stored as -1.
			if (Integer.valueOf(1).equals(message.getMsgType())) {
				int existCount = ((Integer) PreferenceUtil
						.getInstance().get("answermsg", 0)).intValue() - 1;
				PreferenceUtil.getInstance().put("answermsg",
						existCount);
			} else if (Integer.valueOf(2).equals(message.getMsgType())) {
				
				int existCount = ((Integer) PreferenceUtil
						.getInstance().get("askagainmsg", 0)).intValue() - 1;
				PreferenceUtil.getInstance().put(
						"askagainmsg", existCount);
			} else {
				
				int existCount = ((Integer) PreferenceUtil
						.getInstance().get("notifymsg", 0)).intValue() - 1;
				PreferenceUtil.getInstance().put("notifymsg",
						existCount);
			}
		}
		adapter.notifyDataSetChanged();
		if (message.isQuestionDelete()) {
			NavigationUtil.showToast(adapter.context, "此问题已被管理员删除");
		} else {
			message.setMsgRead(1);
			Intent intent = new Intent(adapter.context, QuestionDetailActivity.class);
			// The message object itself is the extra, which requires UserMessageDTO to be
			// Serializable or Parcelable.
			intent.putExtra("dto", message);
			adapter.context.startActivity(intent);
		}
	}
}
