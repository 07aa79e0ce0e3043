/*
 * Both pull directions first set the loading label. A pull from the top restarts the purchase list
 * at page one through refreshPurchaseList(false). Any other mode, a bottom pull under the list's
 * Mode.BOTH, asks loadMorePurchases for the next page.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 刷新求购列表监听
 * 
 */
final class PurchaseRefreshListener implements OnRefreshListener<ListView> {
	final SupplyAndProductListActivity activity;

	PurchaseRefreshListener(SupplyAndProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setRefreshingLabel(
				activity.getResources().getString(R.string.isloading));
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			activity.refreshPurchaseList(false);
		} else {
			activity.loadMorePurchases();
		}
	}
}
