package com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state;

import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;

/**
 * 连接状态：轮询失败，正在重试。
 */
public final class Reconnecting extends StateChange {
}
