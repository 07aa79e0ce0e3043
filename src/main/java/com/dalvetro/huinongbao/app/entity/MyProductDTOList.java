/*
 * Serializable holder for a list of ProductDTO, stored in the field data but exposed through
 * getList and setList.
 */
package com.dalvetro.huinongbao.app.entity;

import java.io.Serializable;
import java.util.List;

public class MyProductDTOList implements Serializable{
	private List<ProductDTO> data;
	
	public List<ProductDTO> getList() {
		return data;
	}

	public void setList(List<ProductDTO> list) {
		this.data = list;
	}
	
}
