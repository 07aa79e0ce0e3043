/*
 * Opens PictureLargeActivity for a tapped question thumbnail, passing the adapter's full-size URL
 * list and the tapped position so the viewer starts on that picture.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.PictureLargeActivity;

final class QuestionPictureClickListener implements View.OnClickListener {
	final QuestionPictureAdapter adapter;
	private final int position;

	QuestionPictureClickListener(QuestionPictureAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PictureLargeActivity.class);
		intent.putStringArrayListExtra("productPictureList",
				adapter.urls);
		// Position indexes urls, which is in the same order as the thumbnails.
		intent.putExtra("num", position);
		adapter.context.startActivity(intent);
	}
}
