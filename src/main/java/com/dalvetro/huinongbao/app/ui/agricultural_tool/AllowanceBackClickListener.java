/*
 * Closes the allowance web-view activity when its back view is tapped, by calling finish on it.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.view.View;
import android.view.View.OnClickListener;

final class AllowanceBackClickListener implements OnClickListener {
    	final AllowanceWebViewActivity activity;

    	AllowanceBackClickListener(AllowanceWebViewActivity activity) {
			this.activity = activity;
		}

    	@Override
		public final void onClick(View v) {
			activity.finish();
		}
}
