/*
 * Links one user to one question type through a row id, the user's id and a type string, using
 * plain getters and setters with no validation.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;

/**
 * 用户难题类型vo--不同的用户支持的问题类型
 */
public class UserQuestionTypeVo implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 8611580272752978056L;

	/**
	 * id
	 */
	private Long id;

	/**
	 * 用户ID
	 */
	private Long hnUserId;

	/**
	 * 类型
	 */
	private String typeValue;

	public Long getHnUserId() {
		return hnUserId;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Returned exactly as stored, and null until set.
	 */
	public String getTypeValue() {
		return typeValue;
	}

	public void setHnUserId(Long hnUserId) {
		this.hnUserId = hnUserId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}
}
