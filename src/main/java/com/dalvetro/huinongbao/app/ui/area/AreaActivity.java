/*
 * Lets the user pick a province, city and county on three linked wheels and returns the chosen
 * names and ids to the caller as an activity result. Every scroll reaches onChanged, which calls
 * updateProvince, updateCity or updateDistrict for the wheel that moved. A province change reloads
 * its cities from SearchHistoryManager and runs updateCity, which reloads that city's counties in
 * the same way. The selection fields are shared state: these methods overwrite them and onClick
 * reads them when the confirm button is pressed. When the launching intent carries "showtwolevel",
 * the county wheel is hidden and a "全部" row heads the city list, so the caller can receive a
 * province alone.
 */
package com.dalvetro.huinongbao.app.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.City;
import com.dalvetro.huinongbao.app.entity.County;
import com.dalvetro.huinongbao.app.entity.Province;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.widget.OnWheelChangedListener;
import com.dalvetro.huinongbao.app.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class AreaActivity extends Activity implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Ids and names of the current selection, returned as extras on confirm; they stay null until
     * the matching update method first finds a valid row.
     */
    protected String provinceName, cityName;
    protected String provinceId;
    protected String cityId;
    protected String districtId;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private Button confirmButton;

    /**
     * Lists behind the three wheels. cities and counties are replaced by each reload; in two-level
     * mode the "全部" placeholder is also inserted into the city list.
     */
    List<Province> provinces = new ArrayList<Province>();
    List<City> cities = new ArrayList<City>();
    List<County> counties = new ArrayList<County>();
    /**
     * Starts empty rather than null, so a confirm before any county has been read returns "" as
     * the county name.
     */
    protected String districtName = "";

    /**
     * Set from the "showtwolevel" extra in onResume; the shown code never sets it back to false.
     */
    private boolean showTwoLevel = false;

    /**
     * 更新区县 districtId districtName
     */
    private void updateDistrict() {
        int pCurrent = districtWheel.getCurrentItem();
        // The check means index < size. With 3 counties and row 3 it fails and the previous id and
        // name stay; an empty list never passes.
        if (counties != null && counties.size() - 1 >= pCurrent) {
            districtId = counties.get(pCurrent).getCountyId();
            districtName = counties.get(pCurrent).getCountyName();
        }
    }

    /**
     * 更新城市 cityId cityName
     */
    private void updateCity() {
        int pCurrent = cityWheel.getCurrentItem();
        if (cities != null && cities.size() - 1 >= pCurrent) {
            cityId = cities.get(pCurrent).getCityId();
            cityName = cities.get(pCurrent).getCityName();
            counties = SearchHistoryManager.getInstance().getCounties(cityId);
            // With no counties the county fields are blanked, so a county from the previously
            // chosen city is not returned.
            if (counties != null && counties.size() > 0) {
                updateDistrict();
            } else {
                districtId = "";
                districtName = "";
            }
            // The adapter is rebuilt even for an empty list, so the wheel stops showing the
            // previous city's counties.
            CountyWheelAdapter<County> countyAdapter = new CountyWheelAdapter<County>(AreaActivity.this,
                    AreaActivity.this, counties);
            districtWheel.setViewAdapter(countyAdapter);
            districtWheel.setCurrentItem(0);
        }
    }

    /**
     * 更新省份 provinceId provinceName
     */
    private void updateProvince() {
        int pCurrent = provinceWheel.getCurrentItem();
        if (provinces != null && provinces.size() - 1 >= pCurrent) {
            provinceId = provinces.get(pCurrent).getProvinceId();
            provinceName = provinces.get(pCurrent).getProvinceName();
            cities = SearchHistoryManager.getInstance().getCities(provinceId);
            if (cities != null && cities.size() > 0) {
                // In two-level mode a placeholder with a null id goes in at index 0; onClick turns
                // that choice into null city fields.
                if (showTwoLevel) {
                    City city = new City();
                    city.setCityId(null);
                    city.setCityName("全部");
                    cities.add(0, city);
                }
                CityWheelAdapter<City> cityAdapter = new CityWheelAdapter<City>(AreaActivity.this,
                        AreaActivity.this, cities);
                cityWheel.setViewAdapter(cityAdapter);
                // Resetting to the first row before updateCity makes it read row 0 of the new list
                // rather than an index left over from the last province.
                cityWheel.setCurrentItem(0);
                updateCity();
            } else {
                // 没有城市的省份不保留上一个省的城市
                cityWheel.setViewAdapter(new CityWheelAdapter<City>(AreaActivity.this, AreaActivity.this, cities));
                // Cleared so no city from the previous province is returned.
                cityId = null;
                cityName = null;
            }
        } else {
            // Reached when the province list is null or empty, or the wheel's row lies past its
            // end.
            CustomToast.show(this, "省级数据获取有误，请重新进入获取！");
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheel is matched by reference; each level refreshes itself and the levels below it,
        // never the ones above.
        if (wheel == provinceWheel) {
            updateProvince();
        } else if (wheel == cityWheel) {
            updateCity();
        } else if (wheel == districtWheel) {
            updateDistrict();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // "全部" is the two-level placeholder, so choosing it returns only the province,
                // with null city id and name.
                if ("全部".equals(cityName)) {
                    cityId = null;
                    cityName = null;
                }
                // These extra keys are the names the caller must read the result under.
                Intent intent = new Intent();
                intent.putExtra("mCurrentProviceName", provinceName);
                intent.putExtra("mCurrentCityName", cityName);
                intent.putExtra("mCurrentDistrictName", districtName);
                intent.putExtra("mProvinceId", provinceId);
                intent.putExtra("mCityId", cityId);
                intent.putExtra("mDistrictId", districtId);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_view);
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // The same three listeners are removed again in onDestroy.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        provinceWheel.removeChangingListener(this);
        cityWheel.removeChangingListener(this);
        districtWheel.removeChangingListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the presence of the extra matters; its value is never read.
        if (getIntent() != null) {
            if (getIntent().hasExtra("showtwolevel")) {
                showTwoLevel = true;
            }
        }
        if (showTwoLevel) {
            districtWheel.setVisibility(View.GONE);
        }
        // On every resume the province adapter is rebuilt and the update chain reruns from the
        // province wheel's current row.
        provinces = SearchHistoryManager.getInstance().getProvinces();
        ProvinceWheelAdapter<Province> provinceAdapter = new ProvinceWheelAdapter<Province>(this, this, provinces);
        provinceWheel.setViewAdapter(provinceAdapter);
        // Each wheel shows 11 rows at a time.
        provinceWheel.setVisibleItems(11);
        cityWheel.setVisibleItems(11);
        districtWheel.setVisibleItems(11);
        updateProvince();
        updateCity();
    }
}
