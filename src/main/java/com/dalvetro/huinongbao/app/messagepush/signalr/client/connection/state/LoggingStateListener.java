/*
 * StateListener that writes each state change to the log under the tag SignalR, using the text
 * "state " plus the StateChange's string form.
 */
package com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state;

import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateChange;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.StateListener;
import com.dalvetro.huinongbao.app.util.LogUtil;

/**
 * 把连接状态的变化写入日志。
 */
public final class LoggingStateListener implements StateListener {
    @Override
    public void onStateChanged(StateChange stateChange) {
        LogUtil.logTagged("SignalR", "state " + stateChange);
    }
}
