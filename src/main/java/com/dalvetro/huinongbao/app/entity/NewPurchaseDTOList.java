/*
 * Serializable holder for a list of NewPurchaseInfoDTO. The field is named data while its
 * accessors are getList and setList, and the list is shared by reference.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.List;

public class NewPurchaseDTOList implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<NewPurchaseInfoDTO> data;
	public List<NewPurchaseInfoDTO> getList() {
		return data;
	}
	public void setList(List<NewPurchaseInfoDTO> list) {
		this.data = list;
	}

}
