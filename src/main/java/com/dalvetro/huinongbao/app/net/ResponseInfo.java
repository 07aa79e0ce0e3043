/*
 * Metadata fields that ResponseParser copies from the decrypted reply, each only when its key is
 * present, so missing numbers stay 0 and missing strings stay null. It rides to the Handler in a
 * Bundle under "responseData".
 */
package com.dalvetro.huinongbao.app.net;

import java.io.Serializable;

public final class ResponseInfo implements Serializable {

	private int rowCount;
	
	private String msg;
	
	/**
	 * ResponseParser also copies this value into AppContext.token.
	 */
	private String imageUrl;
	
	private String vipLevel;
	
	/**
	 * Filled from the reply key "sessionID", spelled with capitals.
	 */
	private String sessionId;
	
	private int businessPushNum;
	
	/**
	 * Copied from the reply's "status" key; it stays 0 when the key is absent.
	 */
	private int status;
	
	private int noReadCount1;
	
	private int noReadCount2;
	
	private int noReadCount3;
	
	public int getNoReadCount1() {
		return noReadCount1;
	}

	public void setNoReadCount1(int noReadCount1) {
		this.noReadCount1 = noReadCount1;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getNoReadCount2() {
		return noReadCount2;
	}

	public void setNoReadCount2(int noReadCount2) {
		this.noReadCount2 = noReadCount2;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getNoReadCount3() {
		return noReadCount3;
	}

	public void setNoReadCount3(int noReadCount3) {
		this.noReadCount3 = noReadCount3;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * This never returns null: an absent message reads as an empty string.
	 */
	public String getMsg() {
		return msg == null ? "" : msg;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setBusinessPushNum(int businessPushNum) {
		this.businessPushNum = businessPushNum;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	
	
}
