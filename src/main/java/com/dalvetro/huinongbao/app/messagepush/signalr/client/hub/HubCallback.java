/*
 * Base for the handlers that HubProxy.dispatch calls when the server invokes a client method.
 */
package com.dalvetro.huinongbao.app.messagepush.signalr.client.hub;

import org.json.JSONArray;

/**
 * 服务器调用客户端方法时的处理者，args 为方法的参数（可能为 null）。
 */
public abstract class HubCallback {
    public abstract void onInvoke(JSONArray args);
}
