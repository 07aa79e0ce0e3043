package com.dalvetro.huinongbao.app.ui.mine;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class MessageRefreshListener implements OnRefreshListener<ListView> {

	final MyMessageCenterActivity activity;
	
	MessageRefreshListener(MyMessageCenterActivity myMessageCenterActivity) {
		activity = myMessageCenterActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(activity.getResources().getString(R.string.isloading));
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			activity.reloadMessages(false);
		} else {
			activity.loadNextPage();
		}		
	}

}
