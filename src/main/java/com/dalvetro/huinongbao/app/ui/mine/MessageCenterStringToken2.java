package com.dalvetro.huinongbao.app.ui.mine;

import com.google.gson.reflect.TypeToken;

/**
 * Second String type token, identical in shape to MessageCenterStringToken.
 */
final class MessageCenterStringToken2 extends TypeToken<String> {
    final MyMessageCenterActivity activity;

    /**
     * The activity reference is only stored; nothing here reads it.
     */
    MessageCenterStringToken2(MyMessageCenterActivity myMessageCenterActivity) {
        this.activity = myMessageCenterActivity;
    }
}
