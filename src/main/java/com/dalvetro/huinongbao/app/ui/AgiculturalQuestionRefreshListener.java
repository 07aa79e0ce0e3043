/*
 * Routes pull gestures on the agricultural question list to the activity. A pull from the top
 * calls refresh; a pull from the end calls loadMore, but only while the activity's loading flag is
 * false.
 */
package com.dalvetro.huinongbao.app.ui;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AgiculturalQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final AgiculturalQuestionActivity activity;
	AgiculturalQuestionRefreshListener(AgiculturalQuestionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setRefreshingLabel(activity.getResources().getString(R.string.isloading));
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.refresh();
		} else {
			// loading is set after loadMore is called, so later pulls from the end do nothing
			// until something clears it.
			if (!activity.loading) {
				activity.loadMore();
				activity.loading = true;
			}
		}
	}

	

}
