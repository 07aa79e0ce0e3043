package com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state;

import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;

/**
 * 连接状态：已连接，正在轮询。
 */
public final class Connected extends StateChange {
}
