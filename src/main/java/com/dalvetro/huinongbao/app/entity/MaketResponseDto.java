/*
 * Response entity wrapping an ArrayList of AgrimarketdetailDTO alongside the inherited cache key
 * and server message; data stays null until setData is called.
 */
package com.dalvetro.huinongbao.app.entity;

import java.util.ArrayList;

public class MaketResponseDto extends Entity {

	private static final long serialVersionUID = 5064387482633864746L;

	private ArrayList<AgrimarketdetailDTO> data;

	public ArrayList<AgrimarketdetailDTO> getData() {
		return data;
	}

	public void setData(ArrayList<AgrimarketdetailDTO> data) {
		this.data = data;
	}
	
	
}
