/*
 * Closes the green food list activity when the back view is tapped.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.view.View;
import android.view.View.OnClickListener;

final class GreenFoodListBackListener implements OnClickListener {
    	final GreenFoodListActivity activity;

    	GreenFoodListBackListener(GreenFoodListActivity activity) {
			this.activity = activity;
		}

    	@Override
		public final void onClick(View v) {
			activity.finish();
		}
}
