/*
 * Routes pull-to-refresh gestures on the detail scroll view to the activity. A pull from the top
 * reloads from page 1 with isLoading false, and any other mode asks for the next page. Before
 * either, the refreshing label is set from the isloading string resource.
 */
package com.dalvetro.huinongbao.app.ui.question;

import android.widget.ScrollView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class RefreshListener implements OnRefreshListener<ScrollView> {
	final QuestionDetailActivity activity;

	RefreshListener(QuestionDetailActivity paramQuestionDetailActivity) {
		this.activity = paramQuestionDetailActivity;
	}
	@Override
	public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(activity.getResources().getString(R.string.isloading));
		if(refreshView.getCurrentMode() == Mode.PULL_FROM_START){
			activity.refresh(false);
		}else{
			activity.loadNextPage();
		}
	}
}
