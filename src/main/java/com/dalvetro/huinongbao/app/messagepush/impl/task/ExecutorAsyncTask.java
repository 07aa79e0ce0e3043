/*
 * Runs push-message tasks through BaseAsyncTask and picks the execution path by platform level.
 * SDK 10 and below use the base class's plain execute. Newer levels hand the task to a cached
 * thread pool that this instance owns.
 */
package com.dalvetro.huinongbao.app.messagepush.impl.task;

import android.os.Build;

import com.dalvetro.huinongbao.app.messagepush.client.task.TaskLoader;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskOptions;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskParams;
import com.dalvetro.huinongbao.app.messagepush.client.task.async.BaseAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用ExecutorService执行的异步任务。<br>
 * <p/>
 * SDK 10 及以下使用默认的执行方式，其余版本在缓存线程池中执行。
 */
public final class ExecutorAsyncTask extends BaseAsyncTask {
    ExecutorService executor;

    public ExecutorAsyncTask(TaskLoader loader, TaskOptions options) {
        super(loader, options);
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public final void execute(TaskParams params) {
        // Level 10 is the cutoff: level 10 still takes the default path, and 11 and up use the
        // pool.
        if (Build.VERSION.SDK_INT <= 10) {
            super.execute(params);
        } else {
            super.executeOnExecutor(executor, params);
        }
    }
}
