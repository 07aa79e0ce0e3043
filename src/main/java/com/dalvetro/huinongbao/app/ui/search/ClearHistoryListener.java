/*
 * Confirm-dialog callback for the search screen: confirming clears both stored history types and
 * redraws the owning SearchActivity's list, while cancelling does nothing.
 */
package com.dalvetro.huinongbao.app.ui.search;

import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

/**
 * 清空历史纪录点击监听类
 */
final class ClearHistoryListener implements
		CustomOnClickListener {
	
	final SearchActivity activity;
	
	ClearHistoryListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void cancel() {
	}

	@Override
	public final void click() {
		SearchHistoryManager.getInstance().clearHistory(0);
		SearchHistoryManager.getInstance().clearHistory(1);
		// Called after both clears so loadHistory reads an empty store and switches to the
		// no-history layout.
		activity.loadHistory();
	}
}
