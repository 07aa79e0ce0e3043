package com.dalvetro.huinongbao.app.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择列表适配器
 *
 */
@SuppressLint("NewApi")
@TargetApi(8)
public final class PictureSelectAdapter extends BaseListAdapter {
	/**
	 * 已选中图片集合
	 */
	public static ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * 图片文件夹路径
	 */
	String folder;
	/**
	 * Upper bound on selections, checked by SelectClickListener against AppContext.pendingCount.
	 */
	int maxCount;

	public PictureSelectAdapter(Context context, List<String> dataSource,
			String folder, int maxCount) {
		super(context, dataSource, R.layout.grid_item);
		this.folder = folder;
		this.maxCount = maxCount;
	}

	@Override
	public void convert(ViewHolder viewHolder, Object item) {
		final String path = (String) item;
		// Defaults are reset first because cells are reused; without this a recycled cell would
		// keep another photo's tick.
		viewHolder.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		viewHolder.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		viewHolder.setImageWithUrl(R.id.id_item_image, folder + "/" + path);

		final ImageView image = (ImageView) viewHolder.getView(R.id.id_item_image);
		final ImageView selectIcon = (ImageView) viewHolder.getView(R.id.id_item_select);

		image.setColorFilter(null);
		image.setOnClickListener(new SelectClickListener(this, path, selectIcon,
				image));
		// 设置选中状态
		if (selectedPaths.contains("file://" + folder + "/" + path)) {
			selectIcon.setImageResource(R.drawable.pictures_selected);
			image.setColorFilter(Color.parseColor("#77000000"));
		}
	}
}
