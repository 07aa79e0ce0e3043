/*
 * Applies a keyword chosen in the search dialog: it stores the keyword on the activity, shows it
 * in the search field, then calls refresh.
 */
package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.widget.SearchDialog;

final class LatestMarketSearchCallback implements SearchDialog.SearchCallBack {
	final LatestMarketActivity activity;
	LatestMarketSearchCallback(LatestMarketActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void search(String keyword){
		activity.keyword = keyword;
		activity.searchText.setText(keyword);
		activity.refresh();
	}
}
