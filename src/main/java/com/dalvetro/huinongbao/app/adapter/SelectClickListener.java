/*
 * Toggles one photo in the picker's selection, keeping the static selectedPaths list, the shared
 * AppContext.pendingCount and the cell's tick and tint in step. Below maxCount a tap adds or
 * removes; at the cap only removal is allowed and an add attempt shows a toast.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.util.NavigationUtil;

final class SelectClickListener implements View.OnClickListener {
	final PictureSelectAdapter owner;
	private final String path;
	private final ImageView selectIcon;
	private final ImageView image;

	SelectClickListener(PictureSelectAdapter adapter, String path,
			ImageView selectIcon, ImageView image) {
		owner = adapter;
		this.path = path;
		this.selectIcon = selectIcon;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		Log.e("PictureSelectGridAdapter_picNum", AppContext.getInstance().pendingCount
				+ "");
		// Each add or remove moves pendingCount by one, so the count must only change together
		// with the list. With maxCount 3 and pendingCount 3, tapping a selected photo drops the
		// count to 2, while tapping an unselected one shows 最多能选中3张.
		if (AppContext.getInstance().pendingCount < owner.maxCount) {
			if (PictureSelectAdapter.selectedPaths.contains("file://" + owner.folder
					+ "/" + path)) {
				AppContext.getInstance().pendingCount--;
				PictureSelectAdapter.selectedPaths.remove("file://" + owner.folder + "/"
						+ path);
				selectIcon.setImageResource(R.drawable.picture_unselected);
				image.setColorFilter(null);
			} else {
				AppContext.getInstance().pendingCount++;
				PictureSelectAdapter.selectedPaths.add("file://" + owner.folder + "/"
						+ path);
				selectIcon.setImageResource(R.drawable.pictures_selected);
				image.setColorFilter(Color.parseColor("#77000000"));
			}
			Log.i("TAG", PictureSelectAdapter.selectedPaths.toString());
			Log.i("TAG", "----->" + AppContext.getInstance().pendingCount);
		} else {
			if (PictureSelectAdapter.selectedPaths.contains("file://" + owner.folder
					+ "/" + path)) {
				AppContext.getInstance().pendingCount--;
				PictureSelectAdapter.selectedPaths.remove("file://" + owner.folder + "/"
						+ path);
				selectIcon.setImageResource(R.drawable.picture_unselected);
				image.setColorFilter(null);
			} else {
				NavigationUtil.showToast(owner.context, "最多能选中"
						+ owner.maxCount + "张");
			}
		}
	}
}
