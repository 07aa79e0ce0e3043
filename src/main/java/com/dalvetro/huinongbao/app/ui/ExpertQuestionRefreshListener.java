/*
 * Routes pull gestures on the expert question list to the activity. A pull from the top calls
 * refresh; a pull from the end calls loadMore, but only while activity.loading is false.
 */
package com.dalvetro.huinongbao.app.ui;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExpertQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ExpertQuestionActivity activity;
	ExpertQuestionRefreshListener(ExpertQuestionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setRefreshingLabel(activity.getResources().getString(R.string.isloading));
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.refresh();
		} else {
			if (!activity.loading) {
				activity.loadMore();
				// The activity is marked through markLoading only after loadMore has been started,
				// so a pull that arrives while loading is true is skipped.
				ExpertQuestionActivity.markLoading(activity);
			}
		}
	}

	

}
