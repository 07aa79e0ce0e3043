package com.dalvetro.huinongbao.app.ui;

import android.content.DialogInterface;

final class FragmentCancelListener implements DialogInterface.OnCancelListener {
	final BaseFragment fragment;

	FragmentCancelListener(BaseFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling the dialog stops the refresh and marks the latest request completed.
		fragment.completeRefresh();
		if (fragment.request != null)
			fragment.request.markCompleted();
	}
}
