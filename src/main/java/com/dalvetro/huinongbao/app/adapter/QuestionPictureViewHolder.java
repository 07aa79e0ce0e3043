/*
 * Row cache for one question thumbnail, tied to the adapter that created it.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.ImageView;

public final class QuestionPictureViewHolder {
	public QuestionPictureViewHolder(QuestionPictureAdapter questionPictureAdapter) {
		adapter = questionPictureAdapter;
	}

	/**
	 * 图片
	 */
	ImageView image;
	final QuestionPictureAdapter adapter;
}
