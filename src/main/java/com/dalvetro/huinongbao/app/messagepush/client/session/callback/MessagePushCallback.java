/*
 * Subclasses receive the outcome of one hub call through onResult.
 */
package com.dalvetro.huinongbao.app.messagepush.client.session.callback;

/**
 * hub 方法调用的结果：success 为服务器是否执行成功（回复里没有错误 E）。
 */
public abstract class MessagePushCallback {
    public abstract void onResult(boolean success);
}
