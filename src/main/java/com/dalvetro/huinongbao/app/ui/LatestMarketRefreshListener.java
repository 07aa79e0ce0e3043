package com.dalvetro.huinongbao.app.ui;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class LatestMarketRefreshListener implements OnRefreshListener<ListView> {
	final LatestMarketActivity activity;

	LatestMarketRefreshListener(LatestMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = activity.getResources().getString(R.string.isloading);

		// Update the refreshing label
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);
		// Pulling from the top reloads the list; any other mode, meaning a pull from the bottom,
		// is treated as a request for the next page.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) { // 下拉刷新
			activity.refresh();
		} else {
			// 上拉加载更多
			activity.loadNextPage();
		}
	}
}
