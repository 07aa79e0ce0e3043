package com.dalvetro.huinongbao.app.ui;

final class BaseRefreshCompleteRunnable implements Runnable {
	final BaseActivity activity;

	BaseRefreshCompleteRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Requires pullToRefreshView to be set, as WaitingAnswerActivity does in onCreate.
		activity.pullToRefreshView.onRefreshComplete();
	}
}
