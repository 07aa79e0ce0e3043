/*
 * Dialog listener for the detail screen. Confirming does nothing. Cancelling calls the activity's
 * dismissDialog, which hides the loading dialog only if it is showing.
 */
package com.dalvetro.huinongbao.app.ui.question;

import com.dalvetro.huinongbao.app.widget.CustomDialog;

final class DialogCancelListener implements
		CustomDialog.CustomOnClickListener {
	final QuestionDetailActivity activity;

	DialogCancelListener(QuestionDetailActivity paramQuestionDetailActivity) {
		this.activity = paramQuestionDetailActivity;
	}

	@Override
	public final void click() {
	}

	@Override
	public final void cancel() {
		this.activity.dismissDialog();
	}
}
