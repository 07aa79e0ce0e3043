/*
 * Holds one attribute entry of a product: the product id, a category attribute value id, the value
 * text, an attribute name and a flag. It is a serializable record with plain getters and setters
 * and no logic, so any combination of fields, including all null, can be stored.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

/**
 * 产品属性
 */
public class ProductAttrDTO implements Serializable {
    
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class edits;
     * changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 182038563455717714L;
    private Long id;
    //产品ID
    private Long productId;
    private Long categoryAttrValueId;
    private String value;
    private String flag; //针对海牛宝标签
    private String attrName;

	public String getAttrName() {
		return attrName;
	}

	public Long getCategoryAttrValueId() {
		return categoryAttrValueId;
	}

	public String getFlag() {
		return flag;
	}

	public Long getId() {
		return id;
	}

	public Long getProductId() {
		return productId;
	}

	public String getValue() {
		return value;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public void setCategoryAttrValueId(Long categoryAttrValueId) {
		this.categoryAttrValueId = categoryAttrValueId;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
