/*
 * Row cache holding the single title label of an allowance-policy list row.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.TextView;

final class AllowanceViewHolder {
	TextView text;
}
