/*
 * Reloads the home data without a progress dialog when the home scroll view is pulled from the
 * top; pulls from the end do nothing.
 */
package com.dalvetro.huinongbao.app.ui;

import android.widget.ScrollView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final HomeFragment homeFragment;
	HomeRefreshListener(HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshView.setRefreshingLabel(homeFragment.getResources().getString(R.string.isloading));
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Any exception from loadHomeData is logged, and the gesture is otherwise ignored.
			try {
				homeFragment.loadHomeData(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
