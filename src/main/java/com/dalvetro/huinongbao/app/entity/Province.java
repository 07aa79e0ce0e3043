/*
 * Holds a province's id, name, code and display order as four strings behind plain accessors.
 * Unlike the other entity classes nearby, it does not implement Serializable.
 */
package com.dalvetro.huinongbao.app.entity;

/**
 * 省份实体
 */
public class Province {
    
    /**省份ID*/
    private String provinceId;
    
    /**省份名称*/
    private String provinceName;
    
    /**省份CODE*/
    private String provinceCode;
    
    /**显示排序*/
    private String provinceOrderId;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * A string, so a comparison of text puts "10" before "9"; a caller must convert it to a number
     * to order provinces numerically.
     */
    public String getProvinceOrderId() {
        return provinceOrderId;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    /**
     * Stored as given; an empty or null id is accepted.
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceOrderId(String provinceOrderId) {
        this.provinceOrderId = provinceOrderId;
    }
}
