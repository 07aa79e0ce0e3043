/*
 * Wraps a serializable list of UserMessageDTO messages, which is null until set.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.List;

public class UserMessageDTOList implements Serializable {
	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1L;

	private List<UserMessageDTO> data;

	/**
	 * Bean-property tools see this as "list", while field-based tools see "data".
	 */
	public List<UserMessageDTO> getList() {
		return data;
	}

	public void setList(List<UserMessageDTO> data) {
		this.data = data;
	}
}
