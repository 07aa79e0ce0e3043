/*
 * Serializable bean for a user's basic profile: region codes and names, contact numbers, address,
 * registration source, status, type and timestamps. There are only private fields with getters and
 * setters, with no validation or derived values. Region ids and region names are stored
 * separately, so the province, city and area codes are never checked against proviceName, cityName
 * and areaName.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;

public class HnUserDTO implements Serializable{
	/**
	 * Fixed serial version id; changing it breaks reading back instances serialized earlier.
	 */
	private static final long serialVersionUID = 1482344621694284194L;

	private Long hnUserId;
	private Long province;
	private Long city;
	private Long area;
    private String linkMan;
    /**
     * Held as a Long, so leading zeros cannot be kept; null until set.
     */
    private Long qq;
    private String telArea;
    private String telephone;
    private String faxArea;
    private String fax;
    private Long regFrom;
    private String street;
    private String zipCode;
    /**
     * The field and its accessors share the spelling proviceName, which differs from the province
     * id field.
     */
    private String proviceName;
    private String userAccount;
    /**
     * Primitive int, so it is never null and starts at 0; setIsTest stores any int without
     * checking that it is 0 or 1.
     */
    private int isTest = 0;//0是正式用户 1 为测试用户 
    public int getIsTest() {
		return isTest;
	}

	public void setIsTest(int isTest) {
		this.isTest = isTest;
	}

	private String cityName;
    private String areaName;

    /**
     * 用户状态，扩展字段
     */
    private Integer status;

    /**
     * 用户类型，扩展字段
     */
    private Integer type;

	/**
	 * Dates are held by reference, and the getters return the same Date object, so mutating it
	 * changes this DTO.
	 */
	private Date createTime;
    private Date modifyTime;
	
	public Long getArea() {
		return area;
	}
	public String getAreaName() {
		return areaName;
	}
	public Long getCity() {
		return city;
	}
	public String getCityName() {
		return cityName;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getFax() {
		return fax;
	}
	public String getFaxArea() {
		return faxArea;
	}
	public Long getHnUserId() {
		return hnUserId;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public String getProviceName() {
		return proviceName;
	}
	public Long getProvince() {
		return province;
	}
	public Long getQq() {
		return qq;
	}
	public Long getRegFrom() {
		return regFrom;
	}
	/**
	 * status and type are Integer and stay null until set, so callers must check before unboxing.
	 */
	public Integer getStatus() {
		return status;
	}
	public String getStreet() {
		return street;
	}
	public String getTelArea() {
		return telArea;
	}
	public String getTelephone() {
		return telephone;
	}
	public Integer getType() {
		return type;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setArea(Long area) {
		this.area = area;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setCity(Long city) {
		this.city = city;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setFaxArea(String faxArea) {
		this.faxArea = faxArea;
	}
	public void setHnUserId(Long hnUserId) {
		this.hnUserId = hnUserId;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}
	public void setProvince(Long province) {
		this.province = province;
	}
	public void setQq(Long qq) {
		this.qq = qq;
	}
	public void setRegFrom(Long regFrom) {
		this.regFrom = regFrom;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public void setTelArea(String telArea) {
		this.telArea = telArea;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

}
