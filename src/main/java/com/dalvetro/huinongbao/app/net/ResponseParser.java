/*
 * Turns one raw server reply into metadata, a typed entity and a Handler message. parseResponse
 * decrypts the configured data field, copies known keys into a ResponseInfo and picks the JSON to
 * hand to Gson. It then posts to the config's Handler with msgWhat, or with its negation,
 * depending on the flag key, and sendResponse packs the message. Both paths report through the
 * Handler, but only success returns a ResultWrapper.
 */
package com.dalvetro.huinongbao.app.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.common.exception.AppException;
import com.dalvetro.huinongbao.app.codec.Encryptor;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析来自与服务器端返回的正常结果的json数据
 */
public final class ResponseParser {

	/**
	 * 解析服务器端返回的数据
	 */
	public static synchronized ResultWrapper parseResponse(String response,
																	RequestConfig config)
			throws AppException, JSONException {
		final ResponseInfo respInfo = new ResponseInfo();
		// The outer reply must be JSON. A missing data field falls back to "{}" before decryption,
		// and the decrypted text must itself be a JSON object.
		final String body = Encryptor.decrypt(new JSONObject(response)
				.optString(config.getDataField(), "{}"));
		final JSONObject json = new JSONObject(body);
		if (json.has("msg")) {
			respInfo.setMsg(json.optString("msg"));
		}
		if (json.has("rowCount")) {
			respInfo.setRowCount(json.optInt("rowCount"));
		}
		if (json.has("imageUrl")) {
			respInfo.setImageUrl(json.optString("imageUrl"));
			// Side effect: imageUrl also overwrites the static AppContext.token.
			AppContext.token = json.optString("imageUrl");
		}
		if (json.has("vipLevel")) {
			respInfo.setVipLevel(json.optString("vipLevel"));
		}
		if (json.has("sessionID")) {
			respInfo.setSessionId(json.optString("sessionID"));
		}
		if (json.has("businessPushNum")) {
			respInfo.setBusinessPushNum(json.optInt("businessPushNum"));
		}
		if (json.has("status")) {
			respInfo.setStatus(json.optInt("status"));
		}
		if (json.has("noReadCount1")) {
			respInfo.setNoReadCount1(json.optInt("noReadCount1"));
		}
		if (json.has("noReadCount2")) {
			respInfo.setNoReadCount2(json.optInt("noReadCount2"));
		}
		if (json.has("noReadCount3")) {
			respInfo.setNoReadCount3(json.optInt("noReadCount3"));
		}
		final Gson gson = new Gson();
		String dataStr = null;
		// Example: when dataKey is "list" and that key is present, only its value goes to Gson;
		// with no dataKey, or no such key, the whole object goes.
		if (config.getDataKey() == null || !json.has(config.getDataKey())) {
			dataStr = json.toString();
		} else {
			dataStr = json.opt(config.getDataKey()).toString();
		}

		Serializable resultEntity = null;
		if (config.getResponseType() != null) {
			// The type must yield a Serializable entity, or the cast throws ClassCastException.
			resultEntity = (Serializable) gson.fromJson(dataStr, config.getResponseType());
		} else
			resultEntity = null;
		ResultWrapper results = null;
		// 判断该查询结果是否成功取得数据
		if (json.optString("flag").equalsIgnoreCase("false")) {
			sendResponse(config.getHandler(), -config.getMsgWhat(),
					resultEntity, respInfo);
		} else if (json.optString("flag").equals("2")
				|| json.optString("flag").equals("0")) {
			sendResponse(config.getHandler(), -config.getMsgWhat(),
					resultEntity, respInfo);

		} else {
			// Only the message depends on the completed flag; the wrapper below is built either
			// way.
			if (!config.isCompleted()) {
				sendResponse(config.getHandler(), config.getMsgWhat(), resultEntity, respInfo);
				if (config.getCallback() != null) {
					config.getCallback();
					config.getMsgWhat();
				}
			}
			results = new ResultWrapper();
			results.setData(resultEntity);
			results.setResponse(respInfo);
		}
		return results;
	}	
	
	/**
	 * 
	 * 发送取得数据后的message到handler
	 * 
	 * @param handler
	 * @param what
	 * @param obj
	 * 
	 */
	public static void sendResponse(Handler handler, int what,
			Serializable obj, ResponseInfo info) {
		Message reqMsg = Message.obtain(handler, what, obj);
		if (info != null) {
			Bundle data = new Bundle();
			data.putSerializable("responseData", info);
			reqMsg.setData(data);
		}
		reqMsg.sendToTarget();
	}
}
