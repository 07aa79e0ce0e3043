/*
 * Opens PictureLargeActivity on the tapped page, handing over the adapter's whole URL list and the
 * tapped index.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.PictureLargeActivity;

final class LargePictureClickListener implements View.OnClickListener {
	final LargePictureAdapter owner;
	private final int position;

	LargePictureClickListener(LargePictureAdapter adapter,
			int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, PictureLargeActivity.class);
		// The constructor finishes filling urls before any page exists, so the list is complete by
		// the time a tap arrives.
		intent.putStringArrayListExtra("productPictureList", owner.urls);
		intent.putExtra("num", position);
		owner.context.startActivity(intent);
	}
}
