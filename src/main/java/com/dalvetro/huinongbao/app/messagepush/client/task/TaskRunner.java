/*
 * BaseAsyncTask implements this by starting its AsyncTask with the params.
 */
package com.dalvetro.huinongbao.app.messagepush.client.task;

/**
 * 执行一次任务；每个实例只能执行一次。
 */
public interface TaskRunner {
    void execute(TaskParams params);
}
