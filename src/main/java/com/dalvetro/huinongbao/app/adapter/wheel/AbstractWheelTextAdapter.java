package com.dalvetro.huinongbao.app.adapter.wheel;

import android.content.Context;

/**
 * Base of the WheelView adapters: a subclass gives the item count and the text of each item, and
 * the wheel draws that text.
 */
public abstract class AbstractWheelTextAdapter {

	// 运行上下文
	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * @return the number of items
	 */
	public abstract int getItemCount();

	/**
	 * @return the text of the item at index, or null when there is none
	 */
	public abstract CharSequence getItemText(int index);
}
