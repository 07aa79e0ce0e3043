/*
 * Caches the title and date views of one news row.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.TextView;

final class NewsHolder {
	TextView title;
	TextView time;
}
