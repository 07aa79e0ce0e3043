/*
 * A cancel of the search dialog, by the back key or a touch outside it, empties searchKeyword, so
 * later list requests send no keyword filter.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.content.DialogInterface;

final class SearchCancelListener implements DialogInterface.OnCancelListener {
	final SupplyAndProductListActivity activity;

	SearchCancelListener(SupplyAndProductListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
			activity.searchKeyword = "";
	}
	
}
