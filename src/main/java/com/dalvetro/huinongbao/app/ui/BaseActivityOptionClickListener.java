package com.dalvetro.huinongbao.app.ui;

import android.view.View;

// 相册中选择
final class BaseActivityOptionClickListener implements
View.OnClickListener {
	final BaseActivity activity;
	private final int action;
	private final int mode;
	BaseActivityOptionClickListener(final BaseActivity activity) {
		this.activity = activity;
		// mode is fixed at 1, so onClick always calls pickPictures(3).
		mode = 1;
		action = 3;
	}
	@Override
	public final void onClick(final View v) {
		if (mode == 0) {
			// 添加图片
			activity.pickImage();
		} else {
			activity.pickPictures(action);
		}
		activity.photoDialog.dismiss();
	}
}
