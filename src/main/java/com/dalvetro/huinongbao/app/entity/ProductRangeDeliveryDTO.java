/*
 * Links one product id to one rangeDeliveryId and carries that range's name; accessors store
 * values unchanged. ProductDTO keeps a list of these links, separate from its own single
 * rangeDeliveryName field.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

public class ProductRangeDeliveryDTO implements Serializable{

	private static final long serialVersionUID = -42892506205464023L;
	private Long id;
	private Long productId;
	private Long rangeDeliveryId;
	
	/**
	 * Set on its own, so nothing keeps it in step with rangeDeliveryId.
	 */
	private String rangeDeliveryName;
	
	public Long getId() {
		return id;
	}
	public Long getProductId() {
		return productId;
	}
	public Long getRangeDeliveryId() {
		return rangeDeliveryId;
	}
	public String getRangeDeliveryName() {
		return rangeDeliveryName;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public void setRangeDeliveryId(Long rangeDeliveryId) {
		this.rangeDeliveryId = rangeDeliveryId;
	}
	public void setRangeDeliveryName(String rangeDeliveryName) {
		this.rangeDeliveryName = rangeDeliveryName;
	}
	

}
