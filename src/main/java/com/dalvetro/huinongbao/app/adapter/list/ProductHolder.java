package com.dalvetro.huinongbao.app.adapter.list;

import android.widget.TextView;

/**
 * Views of one green-food row (layout green_food_item), kept under list_tag1.
 */
final class ProductHolder {
	TextView name;
	TextView company;
	TextView code;
}
