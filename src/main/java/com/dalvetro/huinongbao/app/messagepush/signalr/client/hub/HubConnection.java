/*
 * Holds the state of one SignalR connection and its single hub proxy, and routes what
 * LongPollingTransport receives. The transport changes state through setState, which updates the
 * shared state field, then tells the listener and then the onStateChanged hook. Each received
 * message goes to onMessage first, and then either to the transport's pending-call table or to the
 * hub proxy. The hub proxy has to be created while Disconnected, because connectionData, which
 * goes with every request, is built from it.
 */
package com.dalvetro.huinongbao.app.messagepush.signalr.client.hub;

import android.content.Context;
import android.content.OperationApplicationException;

import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateListener;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Disconnected;

import org.json.JSONObject;

import java.util.Locale;

/**
 * 到 SignalR 服务器的 hub 连接，带一个 hub。getTransport()、getClient()、getConnector()
 * 都返回同一个长轮询传输，由它建立（start）和断开（stop、close、disconnect）连接。
 * 状态变化与收到的消息都在主线程交出。
 */
public class HubConnection {
    final String url;
    private final StateListener listener;
    private final LongPollingTransport transport = new LongPollingTransport(this);
    private HubProxy hub;
    /**
     * Starts as Disconnected; getSession, getHubProxy and the transport's start, stop and send all
     * branch on this value.
     */
    StateChange state = new Disconnected();

    /**
     * 只记下参数，不访问 context，也不访问网络。
     */
    public HubConnection(String url, Context context, StateListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Empty hook that setState calls after the listener; a subclass can override it.
     */
    public void onStateChanged(StateChange stateChange) {
    }

    /**
     * 收到的每条消息（JSON 文本）。
     */
    public void onMessage(String message) {
    }

    /**
     * 返回名为 name 的 hub 代理：已有的代理原样返回，连接不受影响。新的代理只能在连接启动前
     * 创建（connect 时要把 hub 告诉服务器），一个连接只带一个 hub。
     */
    public HubProxy getHubProxy(String name) throws OperationApplicationException {
        if (hub == null) {
            if (!(state instanceof Disconnected)) {
                throw new OperationApplicationException("hub " + name + " must be created before the connection starts");
            }
            hub = new HubProxy(this, name);
        } else if (!hub.name.equalsIgnoreCase(name)) {
            throw new OperationApplicationException("connection already has hub " + hub.name);
        }
        return hub;
    }

    /**
     * 当前会话：从 start() 到 stop() 为传输本身，未连接时为 null。
     */
    public LongPollingTransport getSession() {
        return state instanceof Disconnected ? null : transport;
    }

    public LongPollingTransport getTransport() {
        return transport;
    }

    public LongPollingTransport getClient() {
        return transport;
    }

    public LongPollingTransport getConnector() {
        return transport;
    }

    public HubProxy getHub() {
        return hub;
    }

    void setState(StateChange newState) {
        state = newState;
        listener.onStateChanged(newState);
        onStateChanged(newState);
    }

    /** connectionData 参数：[{"name":"chathub"}] */
    String connectionData() {
        return hub == null ? "[]" : "[{\"name\":" + JSONObject.quote(hub.name.toLowerCase(Locale.US)) + "}]";
    }

    /**
     * 一条消息：调用结果 {"I":..} 交给等待它的回调，hub 消息 {"H","M","A"} 交给代理的处理者。
     */
    void onReceived(JSONObject message) {
        onMessage(message.toString());
        // Invocation results carry I. Messages for another hub, or with no H, are dropped after
        // onMessage.
        if (message.has("I")) {
            transport.complete(message);
        } else if (hub != null && hub.name.equalsIgnoreCase(message.optString("H"))) {
            hub.dispatch(message.optString("M"), message.optJSONArray("A"));
        }
    }
}
