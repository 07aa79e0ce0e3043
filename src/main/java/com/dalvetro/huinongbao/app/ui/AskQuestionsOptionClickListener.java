package com.dalvetro.huinongbao.app.ui;

import android.content.DialogInterface;

// 选择栏目
final class AskQuestionsOptionClickListener implements DialogInterface.OnClickListener {
	final AskQuestionsActivity activity;
	AskQuestionsOptionClickListener(final AskQuestionsActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which indexes categories, so the array must keep the order the dialog items were built
		// from.
		activity.categoryEdit.setText(activity.categories[which]);
	}
}
