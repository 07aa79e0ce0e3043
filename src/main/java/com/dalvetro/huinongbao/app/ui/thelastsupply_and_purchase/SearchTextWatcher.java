/*
 * Switches the search dialog's button label from 取消 to 确定 once the edit box holds non-blank text.
 * onClick closes the dialog while the label contains 取消 and runs a search otherwise. Blank text
 * leaves the label as it is.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final SupplyAndProductListActivity activity;

	SearchTextWatcher(SupplyAndProductListActivity activity) {
		this.activity = activity;
	}
	/**
	 * 输入内容不为空时搜索按钮显示确定
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		if (activity.searchEdit != null
				&& !(activity.searchEdit.getText().toString().trim()).equals("")) {
			if (activity.searchButton != null) {
				activity.searchButton.setText("确定");
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
