/*
 * Receives broadcasts and acts on two actions: a location action, which is ignored, and incoming
 * SMS, whose messages are rebuilt from their PDUs, logged, and shown as a long toast when the
 * sender matches one fixed number.
 */
package com.dalvetro.huinongbao.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.util.LogUtil;

public class BroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.huinong.djq.customer.action.location".equals(action)) {
            // 定位广播不做处理
        } else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            try {
                Bundle bundle = intent.getExtras();
                // No extras means there are no PDUs to read, so the receiver returns.
                if (bundle == null) {
                    return;
                }
                Object[] pdus = (Object[]) bundle.get("pdus");
                SmsMessage[] messages = new SmsMessage[pdus.length];
                for (int i = 0; i < messages.length; i++) {
                    // Each PDU byte array becomes one SmsMessage, so a long message split into
                    // several parts produces several entries.
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                // 只提示来自指定号码的短信
                for (SmsMessage message : messages) {
                    String messageBody = message.getMessageBody();
                    String originatingPhoneNo = message.getOriginatingAddress();
                    LogUtil.logMessage("收到的短信内容:" + messageBody);
                    if ("10690000000000000".equals(originatingPhoneNo)) {
                        Toast.makeText(context, messageBody, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
