/*
 * Row cache holding the one ImageView of a picture grid cell.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.ImageView;

final class PictureViewHolder {
	/**
	 * 图片
	 */
	ImageView imageView;
}
