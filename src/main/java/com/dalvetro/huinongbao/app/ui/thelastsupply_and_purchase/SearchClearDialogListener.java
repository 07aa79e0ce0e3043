/*
 * Confirm handler for the clear-history dialog. It clears the search history stored under key 3
 * when the buy radio is checked and key 4 otherwise, the same keys the activity reads and saves
 * with. It then hides the clear button, its divider and the history list, which exist only once
 * the search dialog has been built.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.view.View;

import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

final class SearchClearDialogListener implements CustomOnClickListener {

	final SupplyAndProductListActivity activity;

	SearchClearDialogListener(SupplyAndProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void click() {
		if(activity.buyRadio.isChecked()){
			SearchHistoryManager.getInstance().clearHistory(3);
		} else {
			SearchHistoryManager.getInstance().clearHistory(4);
		}
		if (activity.clearButton != null) {
			activity.clearButton.setVisibility(View.GONE);
			activity.clearLine.setVisibility(View.GONE);
			activity.searchListView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void cancel() {
	}
}
