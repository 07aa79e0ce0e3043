package com.dalvetro.huinongbao.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Only what 20150723 is acted on. It shows the badge when BaseActivity.unreadCount > 0 and hides
 * it otherwise.
 */
final class MessageBadgeHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 20150723:
			// The badge is null until MineFragment has created its view.
			if (MineFragment.newMessageBadge != null) {
				if (BaseActivity.unreadCount > 0) {
					MineFragment.newMessageBadge.setVisibility(View.VISIBLE);
				} else {
					MineFragment.newMessageBadge.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}
}
