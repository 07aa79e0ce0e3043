package com.dalvetro.huinongbao.app.ui;

import android.view.View;

// 点击拍照事件
final class BaseActivityCameraClickListener implements
View.OnClickListener {
	final BaseActivity activity;
	BaseActivityCameraClickListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// The photo dialog closes after the camera is started.
		activity.takePhoto();
		activity.photoDialog.dismiss();
	}
}
