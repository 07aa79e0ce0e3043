/*
 * Shows a question's pictures as small thumbnails in a grid and, on a tap, opens the large-picture
 * viewer over all of them. Thumbnail rows load getUrl170 images, while the urls list, built once
 * in the constructor from getUrl400, is what the viewer receives.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.entity.QuestionPictureVo;
import com.dalvetro.huinongbao.app.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问图片列表适配器
 * 
 */
public final class QuestionPictureAdapter extends BaseListAdapter {

	private List<QuestionPictureVo> pictures;
	Context context;
	ArrayList<String> urls = new ArrayList<String>();

	public QuestionPictureAdapter(Context context,
			List<QuestionPictureVo> pictures) {
		this.pictures = pictures;
		this.context = context;
		// Built once here, so the list follows pictures as they were at construction.
		for (int i = 0; i < pictures.size(); i++) {
			urls.add(UrlConstants.imageBaseUrl
					+ pictures.get(i).getUrl400());
		}
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionPictureViewHolder holder;
		if (convertView == null) {
			holder = new QuestionPictureViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.question_image_gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// Stored under list_tag1 rather than the plain tag, matching the lookup below.
			convertView.setTag(R.id.list_tag1, holder);
		} else {
			holder = (QuestionPictureViewHolder) convertView
					.getTag(R.id.list_tag1);
		}
		QuestionPictureVo picture = pictures.get(position);
		ImageLoaderUtil.display(UrlConstants.imageBaseUrl
				+ picture.getUrl170(), holder.image);
		// Reset each bind so a recycled cell opens at its current position.
		convertView.setOnClickListener(new QuestionPictureClickListener(this, position));
		return convertView;
	}
}
