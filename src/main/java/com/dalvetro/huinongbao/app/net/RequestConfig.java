/*
 * Carries everything ResponseParser needs for one request: the URL and JSON payload, where the
 * result sits in the reply, the Gson type to build it as, and the Handler and message code to
 * report through. The completed flag lets a caller suppress the success message once a request is
 * done.
 */
package com.dalvetro.huinongbao.app.net;

import android.os.Handler;

import com.dalvetro.huinongbao.app.AppContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 封装发送的请求参数
 */
public final class RequestConfig implements Serializable {

	/**
	 * 发送的json数据
	 */
	private JSONObject json;
	
	/**
	 * 解析json生成对应实体所用的类型
	 */
	private Type responseType;
	
	/**
	 * 是否安静的请求
	 */
	private boolean silent = false;
	
	/**
	 * 是否已经完成了本次请求
	 */
	private boolean completed = false;
	
	/**
	 * 处理结果的回调
	 */
	private Callback callback;
	
	/**
	 * 接收结果消息的Handler
	 */
	private Handler handler;

	/**
	 * 该请求对应的消息类型ID
	 */
	private int msgWhat;
	
	/**
	 * 激活该发送请求的上下文对象
	 */
	private AppContext appContext;
	
	/**
	 * 表示“data”所在的位置
	 */
	private String dataField = "data";
	
	/**
	 * 服务器端返回字段名称,它所对应的值是一个json数据
	 */
	private String dataKey;
	
	/**
	 * 请求的url
	 */
	private String url;
	
	/**
	 * 请求结果数据
	 */
	private Object result;

	/**
	 * 请求的标记
	 */
	private String tag;
	
	public Callback getCallback() {
		return callback;
	}
	
	public void setMsgWhat(int msgWhat) {
		this.msgWhat = msgWhat;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setAppContext(AppContext appContext) {
		this.appContext = appContext;
	}

	public void setResult(Object result) {
		this.result = result;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setResponseType(Type responseType) {
		this.responseType = responseType;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * ResponseParser posts the success message only while this is false, but it still returns the
	 * parsed result.
	 */
	public boolean isCompleted() {
		return completed;
	}

	/**
	 * Nothing here resets the flag, so a completed config stays completed.
	 */
	public void markCompleted() {
		this.completed = true;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getTag() {
		return tag;
	}

	public AppContext getAppContext() {
		return appContext;
	}

	public String getUrl() {
		return url;
	}

	public JSONObject getJson() {
		return json;
	}

	/**
	 * ResponseParser sends every outcome here through sendToTarget, so the Handler must be set
	 * before parsing.
	 */
	public Handler getHandler() {
		return handler;
	}

	public boolean isSilent() {
		return silent;
	}

	/**
	 * Success posts this value and failure posts its negation; for example, 7 becomes -7.
	 */
	public int getMsgWhat() {
		return msgWhat;
	}

	public Type getResponseType() {
		return responseType;
	}

	public String getDataField() {
		return dataField;
	}

	public String getDataKey() {
		return dataKey;
	}

}
