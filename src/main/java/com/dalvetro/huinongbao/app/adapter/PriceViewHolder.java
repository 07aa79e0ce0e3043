/*
 * Row cache for the quantity-range and price labels of a price row.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.TextView;

final class PriceViewHolder {
	/**
	 * 批量
	 */
	TextView bulkText;
	/**
	 * 价格
	 */
	TextView priceText;
}
