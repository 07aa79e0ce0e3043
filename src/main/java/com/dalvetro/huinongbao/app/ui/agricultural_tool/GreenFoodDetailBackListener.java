/*
 * Closes the green food detail activity when its back view is tapped.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.view.View;
import android.view.View.OnClickListener;

final class GreenFoodDetailBackListener implements OnClickListener {
    	final GreenFoodItemDetailActivity activity;

    	GreenFoodDetailBackListener(GreenFoodItemDetailActivity activity) {
			this.activity = activity;
		}

    	@Override
		public final void onClick(View v) {
			activity.finish();
		}
}
