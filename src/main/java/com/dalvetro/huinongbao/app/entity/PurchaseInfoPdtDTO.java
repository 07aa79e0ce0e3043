/*
 * Holds the product part of a purchase request: name, four category levels, quantity with its
 * unit, description and a price range with its unit. Either construct it empty and fill it through
 * setters, or use the eight-argument constructor, which sets name, categories, quantity, unit and
 * description but leaves minPrice, maxPrice and priceunit null until their setters run.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

public class PurchaseInfoPdtDTO implements Serializable  {
	private String name;
	private Long cateId1;//一级分类
    private Long cateId2;//二级分类
	private Long cateId3;//三级分类
	private Long cateId4;//四级分类
	private Double qty;//数量
    private String unit;//数量单位/商品单位
    private String description;//描述
    
    private Double minPrice;//最低价格
    /**
     * Stored as a String while minPrice is a Double, so any range check between the two must parse
     * this value first; a non-numeric string is accepted here as is.
     */
    private String maxPrice;//最高价格
    private String priceunit;//价格单位

    public PurchaseInfoPdtDTO() {
        super();
    }
    /**
     * Argument order matters: the four category ids go first to fourth, then qty, unit and
     * description, and swapping two arguments of the same type compiles without error.
     */
    public PurchaseInfoPdtDTO(String name, Long cateId1, Long cateId2,
			Long cateId3, Long cateId4, Double qty, String unit,
			String description) {
		super();
		this.name = name;
		this.cateId1 = cateId1;
		this.cateId2 = cateId2;
		this.cateId3 = cateId3;
		this.cateId4 = cateId4;
		this.qty = qty;
		this.unit = unit;
		this.description = description;
	}
    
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
	public String getDescription() {
		return description;
	}
	public String getMaxPrice() {
		return maxPrice;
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
	public String getUnit() {
		return unit;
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
	public void setDescription(String description) {
		this.description = description;
	}
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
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
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
