/*
 * Caches the name, place, price, date and trend-arrow views of one price row.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MarketPriceHolder {
	TextView name;
	TextView address;
	TextView price;
	TextView time;
	ImageView trendIcon;
}
