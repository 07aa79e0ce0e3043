/*
 * One category entry; a parentCode of "null" marks it as top level.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

final class CategoryItem {
	String code;
	String name;
	String parentCode;
	final AllowanceButieFragment outer;
	
	CategoryItem(AllowanceButieFragment outer) {
		this.outer = outer;
	}
}
