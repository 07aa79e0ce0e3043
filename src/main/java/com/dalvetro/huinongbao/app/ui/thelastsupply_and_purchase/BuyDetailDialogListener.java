package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

/**
 * Confirm button of the detail dialog calls BuyDetailActivity.callPhone; cancel does nothing.
 */
final class BuyDetailDialogListener implements CustomOnClickListener {
	final BuyDetailActivity activity;

	BuyDetailDialogListener(BuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void click() {
		BuyDetailActivity.callPhone(activity);
	}

	@Override
	public final void cancel() {
	}

}
