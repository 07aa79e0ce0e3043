package com.dalvetro.huinongbao.app.ui;

import android.view.View;

// 更多按钮事件
final class BaseActivityMoreClickListener implements View.OnClickListener {
	final BaseActivity activity;
	BaseActivityMoreClickListener(final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Shows the more-options popup under the button.
		BaseActivity.showMorePopup(activity, v);
	}
}
