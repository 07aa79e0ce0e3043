package com.dalvetro.huinongbao.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

// 主线程Handler
final class BaseActivityHandler extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Each heartbeat schedules the next one 10000 ms later, so a single message keeps the loop
		// running.
		if (msg.what == 20180808) {
			BaseActivity.sendHeartBeat();
			BaseActivity.messageHandler.sendEmptyMessageDelayed(20180808, 10000);
		} else if (msg.what == 20150722) {
			// Without a badge view there is nothing to update.
			if (BaseActivity.msgCountView == null) {
				return;
			}
			AppContext.getInstance();
			BaseActivity.unreadCount = (Integer) PreferenceUtil
					.getInstance().get("unreadonlinemsg",
					0);
			if (BaseActivity.unreadCount > 0) {
				if (BaseActivity.msgCountView.getVisibility() != View.VISIBLE) {
					BaseActivity.msgCountView.setVisibility(View.VISIBLE);
				}
				// Counts up to 99 are shown as-is. Larger counts show "99+", e.g. 120 becomes
				// "99+".
				if (BaseActivity.unreadCount <= 99) {
					if (BaseActivity.msgCountView != null) {
						BaseActivity.msgCountView.setText(BaseActivity.unreadCount
								+ "");
					}
				} else {
					if (BaseActivity.msgCountView != null) {
						BaseActivity.msgCountView.setText("99+");
					}
				}
			} else {
				BaseActivity.msgCountView.setVisibility(View.GONE);
			}
		}
	}
}
