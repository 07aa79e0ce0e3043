/*
 * Immutable; one instance goes to both the runner factory and load.
 */
package com.dalvetro.huinongbao.app.messagepush.client.task;

/**
 * 任务的选项：连接与读取的超时（毫秒）。
 */
public final class TaskOptions {
    public final int timeout;

    public TaskOptions(int timeout) {
        this.timeout = timeout;
    }
}
