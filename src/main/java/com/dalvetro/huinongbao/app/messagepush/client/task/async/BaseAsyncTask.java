/*
 * Bridges TaskRunner to AsyncTask: execute starts the task with the params, doInBackground calls
 * load and keeps any thrown exception in a field, and onPostExecute reports result and exception
 * together to onLoaded on the main thread.
 */
package com.dalvetro.huinongbao.app.messagepush.client.task.async;

import android.os.AsyncTask;

import com.dalvetro.huinongbao.app.messagepush.client.task.TaskLoader;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskOptions;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskParams;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskRunner;

/**
 * 以 AsyncTask 执行任务：后台线程调用 loader.load，主线程把结果或异常交给 loader.onLoaded。
 */
public abstract class BaseAsyncTask extends AsyncTask<TaskParams, Void, String> implements TaskRunner {
    private final TaskLoader loader;
    private final TaskOptions options;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask orders these, so the main
     * thread sees the value.
     */
    private Exception error;

    protected BaseAsyncTask(TaskLoader loader, TaskOptions options) {
        this.loader = loader;
        this.options = options;
    }

    @Override
    public void execute(TaskParams params) {
        // AsyncTask throws IllegalStateException when execute is called a second time on the same
        // instance.
        super.execute(params);
    }

    @Override
    protected final String doInBackground(TaskParams... params) {
        try {
            return loader.load(params[0], options);
        } catch (Exception e) {
            error = e;
            // A null result with a non-null error is how a failure reaches onLoaded; if load
            // returns null without throwing, both arguments are null.
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String result) {
        loader.onLoaded(result, error);
    }
}
