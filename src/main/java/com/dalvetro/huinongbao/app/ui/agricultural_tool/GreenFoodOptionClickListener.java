/*
 * Writes a dialog choice back to GreenFoodActivity. Type 1 sets the province text; any other type
 * sets the type text and stores the choice as a 1-based category index.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class GreenFoodOptionClickListener implements OnClickListener {
    	final GreenFoodActivity activity;
    	private final int type;
    	private final String[] options;

    	GreenFoodOptionClickListener(GreenFoodActivity activity,
    			int type, String[] options) {
			this.activity = activity;
			this.type = type;
			this.options = options;
		}

    	@Override
		public final void onClick(DialogInterface dialog, int which) {
			if (type == 1) {
				activity.provinceText.setText(options[which]);
			} else {
				activity.typeText.setText(options[which]);
				// Stores a 1-based index in a static field, e.g. the third option (which 2) stores
				// 3.
				GreenFoodItemDetailActivity.categoryIndex = (which + 1);
			}
		}
}
