/*
 * Holds a recycled grid cell's check box so that binding skips findViewById.
 */
package com.dalvetro.huinongbao.app.ui;

import android.widget.CheckBox;

final class InterestViewHolder {
	
	CheckBox checkBox;

}
