package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.widget.RadioGroup;

/**
 * Forwards the id of the newly checked radio button to ProductDetailActivity.updateTabColors.
 */
final class ProductDetailCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ProductDetailActivity activity;

	ProductDetailCheckListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		ProductDetailActivity.updateTabColors(activity, checkedId);
	}
}
