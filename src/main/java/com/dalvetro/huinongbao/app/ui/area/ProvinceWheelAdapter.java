/*
 * Feeds province names to a wheel: the item count is the size of the list passed in, and each
 * row's text is that province's name. AreaActivity builds it in onResume from the province list it
 * has just loaded and keeps no other handle on it.
 */
package com.dalvetro.huinongbao.app.ui.area;

import android.content.Context;

import com.dalvetro.huinongbao.app.adapter.wheel.AbstractWheelTextAdapter;
import com.dalvetro.huinongbao.app.entity.Province;

import java.util.List;

/**
 * Wheel adapter showing the province names
 */
final class ProvinceWheelAdapter<T> extends AbstractWheelTextAdapter {

	// 省级数据
	private List<Province> provinces;
	// 所属activity
	final AreaActivity activity;

	/**
	 * Constructor
	 * 
	 * @param provincesList
	 *            the provinces data
	 */
	public ProvinceWheelAdapter(AreaActivity areaActivity, Context context, List provincesList) {
		super(context);
		this.activity = areaActivity;
		// The reference is kept as given; elements of the raw List are only cast when getItemText
		// reads them.
		this.provinces = provincesList;
	}

	@Override
	public final int getItemCount() {
		return provinces.size();
	}

	@Override
	public final CharSequence getItemText(int index) {
		// An index outside 0 to size-1 yields null instead of an exception.
		if (index >= 0 && index < provinces.size()) {
			String item = provinces.get(index).getProvinceName();
			return item instanceof CharSequence ? item : item.toString();
		}
		return null;
	}

}
