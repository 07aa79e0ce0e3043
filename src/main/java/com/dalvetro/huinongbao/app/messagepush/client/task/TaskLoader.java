/*
 * BaseAsyncTask runs load on a worker thread, then hands its outcome to onLoaded.
 */
package com.dalvetro.huinongbao.app.messagepush.client.task;

/**
 * 任务的内容：load 在后台线程执行，onLoaded 在主线程收到它的结果或异常。
 */
public interface TaskLoader {
    String load(TaskParams params, TaskOptions options) throws Exception;

    void onLoaded(String result, Exception error);
}
