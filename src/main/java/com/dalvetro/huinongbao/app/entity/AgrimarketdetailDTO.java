/*
 * Serializable carrier for a market price record of a product. It holds a three-level category
 * path plus category, area, unit and product ids, along with maximum, minimum and average unit
 * prices and a popularity point count. It also has collection times and create, modify and delete
 * audit fields. Each accessor reads or writes one field with no conversion or validation, and
 * every field starts null.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;

public class AgrimarketdetailDTO implements Serializable {
	
	//ID
	private Long id;
	//产品类别Id(第一级)
	private Long CategoryId1;
	//产品类别Id(第二级)
	private Long CategoryId2;
	//产品类别Id(第三级)
	private Long CategoryId3;
	
	private Long areaId;
    
    private String categoryName;
	
	//产品关键字
    private String keyWorld;
    //单位Id
    private Long unitId;
    
	//产品规格Id
    private Long categoryId;
    //产品规格名称
    private String upInfo; 
    //最高单价
    private Double maxPrice;
    //最低单价
    private Double minPrice;
    //平均单价
    private Double avgPrice;
    
    /**
     * begintime and endtime are Strings, unlike the Date fields such as collectTime and
     * createTime, so their format is whatever the caller supplies and nothing here parses or
     * orders them.
     */
    private String begintime;
    
    private String endtime ;
    //人气排行
    private Long collectPoint;
        //删除状态
    private String deleteStatus;
        //删除时间
    private Date deleteTime;
    /**
     * A second collection-time Date next to collectTime; the two are independent and neither is
     * set from the other.
     */
    private Date eqCollectTime;
   /**
    * Integer count stored beside upInfo but not computed from it, so the two agree only if the
    * caller sets both.
    */
   private Integer upInfoCount;
    
    /**
     * productId and productName are separate fields; setting the id does not look up or change the
     * name.
     */
    private Long productId;
    
    private String productName;
    
    

	//创建人id
	private String createUserId;
  //创建时间
	private Date createTime;
	//修改人id
	private String modifyUserId;
//修改时间
	private Date modifyTime;
	 //删除人Id  
    private String deleteUserId;
    
    private Date collectTime;
    
    private String collectName;

	public Long getAreaId() {
		return areaId;
	}

	/**
	 * Returns the stored average as given; it is not computed from minPrice and maxPrice, and no
	 * check keeps it between them, so a min of 2.0 and a max of 4.0 do not make this 3.0.
	 */
	public Double getAvgPrice() {
		return avgPrice;
	}

	public String getBegintime() {
		return begintime;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	/**
	 * Reads the capitalized field CategoryId1, yet the bean property seen through this getter is
	 * categoryId1; categoryId, without a digit, is a different field.
	 */
	public Long getCategoryId1() {
		return CategoryId1;
	}

	public Long getCategoryId2() {
		return CategoryId2;
	}

	public Long getCategoryId3() {
		return CategoryId3;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCollectName() {
		return collectName;
	}

	/**
	 * Popularity point count as a nullable Long, null until set rather than 0.
	 */
	public Long getCollectPoint() {
		return collectPoint;
	}

	public Date getCollectTime() {
		return collectTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	/**
	 * Deletion state is a String stored apart from deleteTime and deleteUserId; setting it fills
	 * neither of them.
	 */
	public String getDeleteStatus() {
		return deleteStatus;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public String getDeleteUserId() {
		return deleteUserId;
	}

	public String getEndtime() {
		return endtime;
	}

	public Date getEqCollectTime() {
		return eqCollectTime;
	}

	public Long getId() {
		return id;
	}

	public String getKeyWorld() {
		return keyWorld;
	}

	/**
	 * Prices are nullable Double values, so a caller unboxing them for double arithmetic must
	 * handle null.
	 */
	public Double getMaxPrice() {
		return maxPrice;
	}

	public Double getMinPrice() {
		return minPrice;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public String getModifyUserId() {
		return modifyUserId;
	}

	public Long getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	

	public Long getUnitId() {
		return unitId;
	}

	public String getUpInfo() {
		return upInfo;
	}

	public Integer getUpInfoCount() {
		return upInfoCount;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public void setAvgPrice(Double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * Assigns without this. because the field CategoryId1 differs in case from the parameter
	 * categoryId1, so the two names do not shadow each other.
	 */
	public void setCategoryId1(Long categoryId1) {
		CategoryId1 = categoryId1;
	}

	public void setCategoryId2(Long categoryId2) {
		CategoryId2 = categoryId2;
	}

	public void setCategoryId3(Long categoryId3) {
		CategoryId3 = categoryId3;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCollectName(String collectName) {
		this.collectName = collectName;
	}

	public void setCollectPoint(Long collectPoint) {
		this.collectPoint = collectPoint;
	}

	public void setCollectTime(Date collectTime) {
		this.collectTime = collectTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setDeleteStatus(String deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDeleteUserId(String deleteUserId) {
		this.deleteUserId = deleteUserId;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setEqCollectTime(Date eqCollectTime) {
		this.eqCollectTime = eqCollectTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setKeyWorld(String keyWorld) {
		this.keyWorld = keyWorld;
	}

	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setModifyUserId(String modifyUserId) {
		this.modifyUserId = modifyUserId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	

	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}

	public void setUpInfo(String upInfo) {
		this.upInfo = upInfo;
	}

	public void setUpInfoCount(Integer upInfoCount) {
		this.upInfoCount = upInfoCount;
	}
	
	
}
