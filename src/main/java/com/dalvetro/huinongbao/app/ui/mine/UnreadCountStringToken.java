package com.dalvetro.huinongbao.app.ui.mine;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a plain String response body, built before the unread-count request.
 */
final class UnreadCountStringToken extends TypeToken<String> {
    final MyMessageCenterActivity activity;

    /**
     * The activity reference is only stored; nothing here reads it.
     */
    UnreadCountStringToken(MyMessageCenterActivity myMessageCenterActivity) {
        this.activity = myMessageCenterActivity;
    }
}
