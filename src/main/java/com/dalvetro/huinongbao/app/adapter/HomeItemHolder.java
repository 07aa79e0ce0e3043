package com.dalvetro.huinongbao.app.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.widget.EllipsizeText;

/**
 * 视图持有者
 * Caches the row's child views so a recycled row can skip findViewById.
 */
final class HomeItemHolder {
	/**
	 * 用户名
	 */
	TextView title;
	/**
	 * 标签
	 */
	TextView subtitle;
	/**
	 * 内容
	 */
	EllipsizeText content;
	/**
	 * 回答时间
	 */
	TextView label;
	/**
	 * 图片列表
	 */
	GridView gridView;
	/**
	 * 采纳按钮
	 */
	TextView footer;
	/**
	 * 已采纳的回复
	 */
	ImageView icon;
}
