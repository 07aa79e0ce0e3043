/*
 * Gson type token whose getType() yields UserMessageDTOList, the type that a message-list response
 * body is parsed into.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import com.dalvetro.huinongbao.app.entity.UserMessageDTOList;
import com.google.gson.reflect.TypeToken;

final class MessageListTypeToken extends TypeToken<UserMessageDTOList> {
    final MyMessageCenterActivity activity;

    MessageListTypeToken(MyMessageCenterActivity myMessageCenterActivity) {
        this.activity = myMessageCenterActivity;
    }
}
