/*
 * Pairs the Gson-built entity with the reply metadata; ResponseParser returns one only on success
 * and null otherwise.
 */
package com.dalvetro.huinongbao.app.net;

import java.io.Serializable;

public final class ResultWrapper implements Serializable {

	private ResponseInfo response;
	
	private Serializable data;

	public Serializable getData() {
		return data;
	}

	public void setResponse(ResponseInfo response) {
		this.response = response;
	}
	
	public void setData(Serializable data) {
		this.data = data;
	}
	
	public ResponseInfo getResponse() {
		return response;
	}
	
}
