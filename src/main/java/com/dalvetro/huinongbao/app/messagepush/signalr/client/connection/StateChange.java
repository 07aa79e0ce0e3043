/*
 * Subclasses name the state; toString prints that class name, such as Connected.
 */
package com.dalvetro.huinongbao.app.messagepush.signalr.client.connection;

/**
 * 连接的新状态：Connecting、Connected、Reconnecting 或 Disconnected。
 */
public abstract class StateChange {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
