/*
 * Feeds city names to a wheel: the item count is the size of the list given to the constructor,
 * and each row's text is that city's name. It keeps a reference to the list, not a copy, and
 * AreaActivity creates a new adapter for every city list it loads.
 */
package com.dalvetro.huinongbao.app.ui.area;

import android.content.Context;

import com.dalvetro.huinongbao.app.adapter.wheel.AbstractWheelTextAdapter;
import com.dalvetro.huinongbao.app.entity.City;

import java.util.List;

/**
 * Wheel adapter showing the city names
 */
final class CityWheelAdapter<T> extends AbstractWheelTextAdapter {

    /**
     * City data
     */
    private List<City> cities;
    // 所属activity
    final AreaActivity activity;

    /**
     * Constructor
     *
     * @param citiesList
     *            the cities data
     */
    public CityWheelAdapter(AreaActivity areaActivity, Context context, List citiesList) {
        super(context);
        this.activity = areaActivity;
        // The constructor takes a raw List, so its element type is not checked here; a list of
        // other objects fails with ClassCastException only when getItemText reads from it.
        this.cities = citiesList;
    }

    @Override
    public final int getItemCount() {
        return cities.size();
    }

    @Override
    public final CharSequence getItemText(int index) {
        // Any index outside the list, negative or too large, gives null instead of throwing.
        if (index >= 0 && index < cities.size()) {
            String item = cities.get(index).getCityName();
            return item instanceof CharSequence ? item : item.toString();
        }
        return null;
    }
}
