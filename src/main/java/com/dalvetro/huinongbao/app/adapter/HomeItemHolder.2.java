package com.dalvetro.huinongbao.app.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.widget.EllipsizeText;

/**
 * Caches the row's child views so a recycled row can skip findViewById.
 */
final class HomeItemHolder {
	TextView title;
	TextView subtitle;
	ImageView icon;
	TextView footer;
	TextView label;
	EllipsizeText content;
	GridView gridView;
}
