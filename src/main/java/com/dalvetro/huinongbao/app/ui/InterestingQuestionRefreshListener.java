/*
 * Routes pull gestures on the interesting question list to the activity. A pull from the top calls
 * refresh; a pull from the end calls loadNextPage, but only while loadingMore is false.
 */
package com.dalvetro.huinongbao.app.ui;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class InterestingQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final InterestingQuestionActivity activity;
	InterestingQuestionRefreshListener(InterestingQuestionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setRefreshingLabel(activity.getResources().getString(R.string.isloading));
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			activity.refresh();
		} else {
			// loadingMore is set after loadNextPage is called, so later pulls from the end are
			// skipped until something clears it.
			if (!activity.loadingMore) {
				activity.loadNextPage();
				activity.loadingMore = true;
			}
		}
	}

	

}
