/*
 * Forwards the keyboard's Go action in the search box to SearchActivity.search, ignoring every
 * other editor action.
 */
package com.dalvetro.huinongbao.app.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索框输入法动作监听类
 */
final class SearchEditorActionListener implements
		TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_GO){
			// 搜索
			activity.search();
		}
		// Returning false leaves the event unconsumed, so the default editor handling still runs
		// after the search.
		return false;
	}
}
