package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

// 删除图片对话框按钮点击事件监听
final class AskQuestionsDeleteDialogListener implements CustomOnClickListener {
	final AskQuestionsActivity activity;
	/**
	 * The index is fixed when the dialog is created, so the list must not shift before the user
	 * confirms.
	 */
	private final int position;
	AskQuestionsDeleteDialogListener(final AskQuestionsActivity activity,
			final int position) {
		super();
		this.activity = activity;
		this.position = position;
	}
	@Override
	public final void click() {
		// 删除图片
		activity.imagePaths.remove(position);
		// pendingCount goes down by one for each removed image.
		AskQuestionsActivity.appContext.pendingCount--;
		activity.refreshImageList();
	}
	@Override
	public final void cancel() {
	}
}
