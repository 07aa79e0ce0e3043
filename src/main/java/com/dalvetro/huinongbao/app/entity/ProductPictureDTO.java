/*
 * Holds one picture record: an id, a pictureType, a productId and several URL strings, each kept
 * in its own field with no field derived from another. Accessors pass values through unchanged, so
 * an unset URL reads null. ProductDTO keeps a list of these records.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.Date;

public class ProductPictureDTO implements Serializable{
	
	private static final long serialVersionUID = 246859345521712715L;
	private Long id;
	private Long pictureType;
	/**
	 * A plain value; nothing here checks that it matches the ProductDTO whose list holds this
	 * picture.
	 */
	private Long productId;
	/**
	 * Each URL field is set on its own, so the variants can point at different images if a caller
	 * updates only some of them.
	 */
	private String urlOrg;
	private String url120;
	private String url170;
	private String url60;
	private String url650;
	private String url400;
	private Date updateTime;
	private String updateUserId;
	
	public Long getId() {
		return id;
	}
	public Long getPictureType() {
		return pictureType;
	}
	public Long getProductId() {
		return productId;
	}
	public String getUrlOrg() {
		return urlOrg;
	}
	public String getUrl120() {
		return url120;
	}
	public String getUrl170() {
		return url170;
	}
	public String getUrl60() {
		return url60;
	}
	public String getUrl650() {
		return url650;
	}
	public String getUrl400() {
		return url400;
	}
	/**
	 * Returns the stored Date object itself, so changes a caller makes to it show through this
	 * record.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
	public String getUpdateUserId() {
		return updateUserId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPictureType(Long pictureType) {
		this.pictureType = pictureType;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setUrlOrg(String urlOrg) {
		this.urlOrg = urlOrg;
	}
	public void setUrl120(String url120) {
		this.url120 = url120;
	}
	public void setUrl170(String url170) {
		this.url170 = url170;
	}
	public void setUrl60(String url60) {
		this.url60 = url60;
	}
	public void setUrl650(String url650) {
		this.url650 = url650;
	}
	public void setUrl400(String url400) {
		this.url400 = url400;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	
}
