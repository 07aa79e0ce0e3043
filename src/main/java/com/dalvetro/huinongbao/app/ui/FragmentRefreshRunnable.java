package com.dalvetro.huinongbao.app.ui;

final class FragmentRefreshRunnable implements Runnable {

	final BaseFragment fragment;

	FragmentRefreshRunnable(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Runs on the UI thread via completeRefresh, which checks refreshView for null first.
		fragment.refreshView.onRefreshComplete();
	}
}
