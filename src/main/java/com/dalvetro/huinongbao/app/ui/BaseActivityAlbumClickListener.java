/*
 * Handles the album choice in BaseActivity's photo dialog: it starts picking up to three pictures
 * and then closes the dialog.
 */
package com.dalvetro.huinongbao.app.ui;

import android.view.View;

// 相册中选择
final class BaseActivityAlbumClickListener implements
View.OnClickListener {
	final BaseActivity activity;
	private final int maxPictureCount;
	private final int mode;
	BaseActivityAlbumClickListener(final BaseActivity activity) {
		this.activity = activity;
		// mode is fixed at 1, so onClick always calls pickPictures(3).
		mode = 1;
		maxPictureCount = 3;
	}
	@Override
	public final void onClick(final View v) {
		if (mode == 0) {
			// 添加图片
			activity.pickImage();
		} else {
			activity.pickPictures(maxPictureCount);
		}
		// The dialog is dismissed after the picker starts, in both branches.
		activity.photoDialog.dismiss();
	}
}
