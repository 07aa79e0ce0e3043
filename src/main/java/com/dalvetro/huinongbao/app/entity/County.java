/*
 * Plain holder of a county's id and name as text; SearchHistoryManager.getCounties fills one for
 * each matching county entry of the area file.
 */
package com.dalvetro.huinongbao.app.entity;

/**
 * 区县实体
 */
public class County {

    /**区县ID*/
    private String countyId;

    /**区县名称*/
    private String countyName;

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
