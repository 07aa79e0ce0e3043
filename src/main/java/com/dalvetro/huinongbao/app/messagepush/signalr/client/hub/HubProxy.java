/*
 * Holds the client-side handlers of one hub, keyed by lowercased method name, and sends hub calls
 * through the connection's transport. HubConnection creates it and calls dispatch for each hub
 * message whose H matches name.
 */
package com.dalvetro.huinongbao.app.messagepush.signalr.client.hub;

import com.dalvetro.huinongbao.app.messagepush.client.session.callback.MessagePushCallback;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 一个 hub 的代理：登记服务器可调用的客户端方法，调用服务器上的 hub 方法。
 * 方法名与 hub 名不分大小写，和 SignalR 一样。
 */
public final class HubProxy {
    final String name;
    private final HubConnection connection;
    private final Map<String, HubCallback> handlers = new HashMap<String, HubCallback>();

    HubProxy(HubConnection connection, String name) {
        this.connection = connection;
        this.name = name;
    }

    /**
     * 服务器调用方法 eventName 时交给 callback；取代之前为同名方法登记的处理者。
     */
    public void on(String eventName, HubCallback callback) {
        // Lowercasing with Locale.US lets dispatch find the handler whatever case the server
        // sends.
        handlers.put(eventName.toLowerCase(Locale.US), callback);
    }

    /**
     * 调用服务器上的 hub 方法 methodName，参数按位置传递；callback 在主线程收到是否成功。
     */
    public void invoke(String methodName, List<Object> args, MessagePushCallback callback) {
        // Only the hub name is lowercased; methodName goes to the server as given.
        connection.getTransport().send(name.toLowerCase(Locale.US), methodName, new JSONArray(args), callback);
    }

    void dispatch(String methodName, JSONArray args) {
        HubCallback handler = handlers.get(methodName.toLowerCase(Locale.US));
        // Methods without a handler are ignored.
        if (handler != null) {
            handler.onInvoke(args);
        }
    }
}
