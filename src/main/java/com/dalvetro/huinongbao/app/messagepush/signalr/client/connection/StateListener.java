/*
 * Callback through which HubConnection.setState reports each new connection state.
 */
package com.dalvetro.huinongbao.app.messagepush.signalr.client.connection;

/**
 * 在主线程收到连接状态的变化。
 */
public interface StateListener {
    void onStateChanged(StateChange stateChange);
}
