package com.dalvetro.huinongbao.app.ui;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class MyQuestionRefreshListener implements OnRefreshListener<ListView> {
	final MyQuestionActivity	activity;

	MyQuestionRefreshListener(MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = activity.getResources().getString(R.string.isloading);
		// Update the refreshing label
		refreshView.setRefreshingLabel(label);
		// A pull from the top always refreshes. A pull from the bottom starts a next-page load
		// only while loadingMore is false.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) { // 下拉刷新
			activity.refresh();
		} else if (!activity.loadingMore){
			// 上拉加载更多
			activity.loadNextPage();
			// This is set after the request is issued, so further pulls from the bottom are
			// ignored until loadingMore is cleared.
			activity.loadingMore = true;
		}
	}
}
