package com.dalvetro.huinongbao.app.ui;

import android.widget.ScrollView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

// 刷新事件
final class AnswerListRefreshListener implements OnRefreshListener<ScrollView> {
	/**
	 * Handles both pull directions for the answer list.
	 */
	final AnswerListActivity activity;
	AnswerListRefreshListener(final AnswerListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		refreshView.setRefreshingLabel(activity.getResources().getString(R.string.isloading));
		// Pulling from the top always refreshes, even while a load is running.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) { 
			// 刷新
			activity.refresh();
		} else if (!activity.loading) {
			// 上拉更多
			activity.loadMore();
			// More answers are requested only when no load is in progress.
			activity.loading = true;
		}
	}
	
}
