/*
 * Shows a grid of pictures from a list of strings, each either an image URI loaded through
 * loadImage or a drawable resource id written as text.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 图片浏览列表适配器
 * 
 */
public final class PicturePathAdapter extends BaseListAdapter {
	/**
	 * Created from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater inflater;

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 图片地址或本地资源id列表
	 */
	private List<String> paths;

	public PicturePathAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		// Only a fresh row is inflated; a recycled one gets its holder back from the tag.
		if (convertView == null) {
			holder = new PictureViewHolder();
			convertView = inflater.inflate(
					R.layout.picture_select_gridview_layout, null);
			// 添加图片
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		// Only these two prefixes count as URIs; any other string must be a decimal resource id,
		// or Integer.valueOf throws NumberFormatException.
		if (paths.get(position).startsWith("file://")
				|| paths.get(position).startsWith("http://")) {
			loadImage(paths.get(position), holder.imageView);
		} else {
			holder.imageView.setImageResource(Integer.valueOf(paths
					.get(position)));
		}

		return convertView;
	}
}
