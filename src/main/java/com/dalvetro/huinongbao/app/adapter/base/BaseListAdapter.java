package com.dalvetro.huinongbao.app.adapter.base;

import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.util.ImageLoaderUtil;

/**
 * Base of the list adapters. Subclasses keep their own data and views and implement the four
 * BaseAdapter methods themselves; this base only adds loadImage.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * 通过共享的图片加载器把图片显示到 imageView
	 */
	protected final void loadImage(String uri, ImageView imageView) {
		ImageLoaderUtil.displayImage(uri, imageView);
	}
}
