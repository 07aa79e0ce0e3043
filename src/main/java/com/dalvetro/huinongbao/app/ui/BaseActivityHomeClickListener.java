package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.view.View;

// 返回首页事件
final class BaseActivityHomeClickListener implements View.OnClickListener {
	final BaseActivity activity;
	BaseActivityHomeClickListener(final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(activity, Main.class);
		// An "id" of 0 is passed to Main.
		intent.putExtra("id", 0);
		activity.startActivity(intent);
	}
}
