/*
 * Feeds county names to a wheel: the item count is the size of the list passed in, and each row's
 * text is that county's name. It stores the list reference as given, and AreaActivity makes a new
 * adapter each time it reloads counties for a city.
 */
package com.dalvetro.huinongbao.app.ui.area;

import android.content.Context;

import com.dalvetro.huinongbao.app.adapter.wheel.AbstractWheelTextAdapter;
import com.dalvetro.huinongbao.app.entity.County;

import java.util.List;

/**
 * Wheel adapter showing the county names
 */
final class CountyWheelAdapter<T> extends AbstractWheelTextAdapter {

	/**
	 * County data
	 */
	private List<County> counties;

	final AreaActivity activity;

	/**
	 * Constructor
	 * 
	 * @param countysList
	 *            the countys data
	 */
	public CountyWheelAdapter(AreaActivity areaActivity, Context context, List countysList) {
		super(context);
		activity = areaActivity;
		// The raw List is assigned unchecked, so a wrongly typed element only fails when
		// getItemText casts it.
		counties = countysList;
	}

	@Override
	public final int getItemCount() {
		return counties.size();
	}

	@Override
	public final CharSequence getItemText(int index) {
		// Out-of-range indexes return null rather than throwing.
		if (index >= 0 && index < counties.size()) {
			String item = counties.get(index).getCountyName();
			return item instanceof CharSequence ? item : item.toString();
		}
		return null;
	}

}
