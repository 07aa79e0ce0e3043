/*
 * Applies a choice from the subsidy option dialog to its fragment. Type 1 sets the year text, type
 * 2 reselects the crop through selectFoodType, and any other type picks a sub-type.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class AllowanceOptionClickListener implements OnClickListener {
    	final AllowanceButieFragment owner;
    	private final int type;
    	private final String[] options;

    	AllowanceOptionClickListener(AllowanceButieFragment fragment,
    				int type, String[] options) {
			this.owner = fragment;
			this.type = type;
			this.options = options;
		}

    	@Override
		public final void onClick(DialogInterface dialog, int which) {
			if (type == 1) {
				owner.yearTv.setText(options[which]);
			} else if (type == 2) {
				owner.selectFoodType(which);
			} else {
				// which counts only the sub-types of the chosen crop
				for (CategoryItem it : owner.subItems) {
					// The post-decrement skips matches until which reaches zero, e.g. which=1
					// passes the first matching child and picks the second.
					if (it.parentCode.equals(owner.cropType) && which-- == 0) {
						owner.specificCropType = it.code;
						owner.daoguTypeTv.setText(it.name);
						break;
					}
				}
			}
		}
}
