package com.dalvetro.huinongbao.app.ui;

import android.view.View;
import android.widget.AdapterView;

// 列表项点击事件
final class AskAgainItemClickListener implements AdapterView.OnItemClickListener {
	final AskAgainActivity activity;
	AskAgainItemClickListener(final AskAgainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, 
			final int position, final long id) {
		if (position == 0) {
			if (!activity.imagePaths.get(position).startsWith("file://")
					&& !activity.imagePaths.get(position)
					.startsWith("http://")) {
				activity.showPhotoDialog();
			} else {
				AskAgainActivity.showDeleteImageDialog(activity, position);
			}
		} else {
			AskAgainActivity.showDeleteImageDialog(activity, position);
		}
	}
	
}
