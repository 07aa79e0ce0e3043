package com.dalvetro.huinongbao.app.ui;

import android.os.Handler;
import android.os.Message;

final class UnreadCountHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The what value 20150722 refreshes the badge from the stored count.
		case 20150722:
			BaseFragment.updateUnreadBadge();
			break;
		}
	}
}
