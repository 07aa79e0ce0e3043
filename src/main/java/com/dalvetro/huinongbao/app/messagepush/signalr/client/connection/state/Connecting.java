package com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state;

import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;

/**
 * 连接状态：正在建立连接（negotiate、connect）。
 */
public final class Connecting extends StateChange {
}
