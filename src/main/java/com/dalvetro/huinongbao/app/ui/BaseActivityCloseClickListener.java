package com.dalvetro.huinongbao.app.ui;

import android.view.View;

// 点击取消事件
final class BaseActivityCloseClickListener implements
View.OnClickListener {
	final BaseActivity activity;
	BaseActivityCloseClickListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Only closes the photo dialog.
		activity.photoDialog.dismiss();
	}
}
