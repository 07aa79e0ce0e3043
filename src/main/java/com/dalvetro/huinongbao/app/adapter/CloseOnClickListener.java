/*
 * Closes the image viewer when a page is tapped by finishing the adapter's context, but only if
 * that context is an Activity.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.app.Activity;
import android.view.View;

final class CloseOnClickListener implements View.OnClickListener {
	final LargePictureAdapter owner;

	CloseOnClickListener(LargePictureAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.context != null && (owner.context instanceof Activity)) {
			((Activity) owner.context).finish();
		}
	}
}
