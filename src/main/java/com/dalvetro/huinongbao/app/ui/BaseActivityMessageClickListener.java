package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.ui.mine.MyMessageCenterActivity;

// 打开消息面板事件
final class BaseActivityMessageClickListener implements View.OnClickListener {
	final BaseActivity activity;
	BaseActivityMessageClickListener(final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		if (ActivityStack.getTopActivity() != null) {
			ActivityStack.getTopActivity();
			// If the message center is already on screen, only the popup closes.
			if (ActivityStack.getCurrentActivity()
					instanceof MyMessageCenterActivity) {
				activity.morePopup.dismiss();
				return;
			}
		}
		// Opening messages requires a logged-in user. Otherwise a toast is shown on the current
		// activity.
		if (null != BaseActivity.appContext && BaseActivity.appContext.isLoggedIn()) {
			final Intent intent = new Intent(activity, MyMessageCenterActivity.class);
			activity.startActivity(intent);
		} else {
			CustomToast.show(BaseActivity.currentActivity, "您还未登录，请先登录！");
		}
	}
}
