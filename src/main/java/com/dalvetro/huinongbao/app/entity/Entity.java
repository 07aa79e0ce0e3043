/*
 * Abstract base for response entities that holds a cache key and the server's message; subclasses
 * inherit both as plain fields with getters and setters and no checks.
 */
package com.dalvetro.huinongbao.app.entity;

/**
 * 
 *  请求返回数据的基类
 *  包含所有返回数据返回必须的字段信息
 */
public abstract class Entity extends Base {
	private static final long serialVersionUID = 2552245371199374340L;

	protected String cacheKey;

	private String responseMsg;//服务器返回的信息

	public String getCacheKey() {
		return cacheKey;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

}
