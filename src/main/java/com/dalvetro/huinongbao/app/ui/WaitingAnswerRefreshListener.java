package com.dalvetro.huinongbao.app.ui;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

// 刷新事件
final class WaitingAnswerRefreshListener implements OnRefreshListener<ListView> {
	/**
	 * Handles both pull directions for the waiting-answer list.
	 */
	final WaitingAnswerActivity activity;
	WaitingAnswerRefreshListener(final WaitingAnswerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		refreshView.setRefreshingLabel(activity.getResources().getString(R.string.isloading));
		// Pulling from the top always reloads the first page, even while a load is running.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			// 重新加载首页
			activity.reloadFirstPage();
		} else if (!activity.isLoading) {
			// 上拉加载更多
			activity.loadNextPage();
			// The page is advanced before the request is sent. This is skipped while a load is in
			// flight, so one page is never requested twice at once.
			activity.isLoading = true;
		}
	}
	
}
