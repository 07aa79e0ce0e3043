/*
 * Plain holder of a city's id and name as text; SearchHistoryManager.getCities fills one for each
 * matching line of the area file.
 */
package com.dalvetro.huinongbao.app.entity;

/**
 * 城市实体
 */
public class City {

    /**城市ID*/
    private String cityId;

    /**城市名称*/
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
