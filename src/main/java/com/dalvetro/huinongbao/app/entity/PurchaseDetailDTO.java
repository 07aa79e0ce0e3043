/*
 * Carries one purchase-request line between layers as a plain serializable bean: every field
 * starts null, and each getter returns exactly what its setter last stored, with no checks,
 * defaults or derived values. Four category ids, a name and code, a quantity, a min/max price pair
 * and two unit strings travel together, but nothing here ties the numeric cateId4 to cateId4Str or
 * keeps minPrice at or below maxPrice.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

/**
 * 求购信息
 */
public class PurchaseDetailDTO implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping any field changes it, and copies serialized under the old shape can then no
     * longer be read back.
     */
    private Long cateId1;
    private Long cateId2;
    private Long cateId3;
    private Long cateId4;
    private String name;
    private Long id;
    private Long hnPurchaseId;
    private String code;
    /**
     * The boxed Doubles may be null, so unboxing qty, minPrice or maxPrice into a primitive double
     * without a null check throws NullPointerException.
     */
    private Double qty;
    private Double minPrice;
    private Double maxPrice;
    private String priceunit;
    private String measureUnit;
    private String cateId4Str;
    private String description;


	public Long getCateId1() {
		return cateId1;
	}
	public Long getCateId2() {
		return cateId2;
	}
	public Long getCateId3() {
		return cateId3;
	}
	public Long getCateId4() {
		return cateId4;
	}
	public String getCateId4Str() {
		return cateId4Str;
	}
	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public Long getHnPurchaseId() {
		return hnPurchaseId;
	}
	public Long getId() {
		return id;
	}
	public Double getMaxPrice() {
		return maxPrice;
	}
	public String getMeasureUnit() {
		return measureUnit;
	}
	public Double getMinPrice() {
		return minPrice;
	}
	public String getName() {
		return name;
	}
	public String getPriceunit() {
		return priceunit;
	}
	public Double getQty() {
		return qty;
	}
	public void setCateId1(Long cateId1) {
		this.cateId1 = cateId1;
	}
	public void setCateId2(Long cateId2) {
		this.cateId2 = cateId2;
	}
	public void setCateId3(Long cateId3) {
		this.cateId3 = cateId3;
	}
	public void setCateId4(Long cateId4) {
		this.cateId4 = cateId4;
	}
	public void setCateId4Str(String cateId4Str) {
		this.cateId4Str = cateId4Str;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setHnPurchaseId(Long hnPurchaseId) {
		this.hnPurchaseId = hnPurchaseId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public void setMeasureUnit(String measureUnit) {
		this.measureUnit = measureUnit;
	}
	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPriceunit(String priceunit) {
		this.priceunit = priceunit;
	}
	public void setQty(Double qty) {
		this.qty = qty;
	}
}
