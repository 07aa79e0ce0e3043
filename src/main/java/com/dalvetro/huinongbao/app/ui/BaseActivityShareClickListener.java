package com.dalvetro.huinongbao.app.ui;

import android.view.View;

// 分享事件
final class BaseActivityShareClickListener implements View.OnClickListener {
	final BaseActivity activity;
	BaseActivityShareClickListener(final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Shows the more-options popup under the button.
		BaseActivity.showMorePopup(activity, v);
	}
}
