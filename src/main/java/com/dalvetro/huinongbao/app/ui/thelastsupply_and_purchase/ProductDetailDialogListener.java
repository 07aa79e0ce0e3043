/*
 * Keeps the activity it was built with, so the static startCall gets that instance when the dialog
 * calls click(). The empty cancel() means declining starts nothing.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

/**
 * Confirm button calls ProductDetailActivity.startCall; cancel leaves the dialog result unused.
 */
final class ProductDetailDialogListener implements CustomOnClickListener {
	final ProductDetailActivity activity;

	ProductDetailDialogListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void click() {
		ProductDetailActivity.startCall(activity);
	}

	@Override
	public final void cancel() {
	}

}
