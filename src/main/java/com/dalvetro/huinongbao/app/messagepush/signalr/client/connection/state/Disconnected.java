package com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state;

import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;

/**
 * 连接状态：未连接。
 */
public final class Disconnected extends StateChange {
}
