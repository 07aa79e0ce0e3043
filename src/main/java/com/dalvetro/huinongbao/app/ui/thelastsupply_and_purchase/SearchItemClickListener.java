/*
 * Tapping a history row copies that row's "key" entry into searchKeyword. It then calls
 * applySearch with an empty string, so the search runs again without saving the term to history a
 * second time.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final SupplyAndProductListActivity activity;

	SearchItemClickListener(SupplyAndProductListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.searchKeyword = activity.searchHistory.get(position).get("key");
		activity.applySearch("");
	}
}
