/*
 * Caches the title, date and clickable container views of one purchase row.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class BuyListHolder {
	TextView name;
	TextView time;
	LinearLayout item;
}
