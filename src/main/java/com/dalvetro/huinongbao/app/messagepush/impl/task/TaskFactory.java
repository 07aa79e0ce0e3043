/*
 * Factory that gives the push client a task runner; each createTask call returns a new
 * ExecutorAsyncTask from the given loader and options, so each runner gets its own thread pool.
 */
package com.dalvetro.huinongbao.app.messagepush.impl.task;

import com.dalvetro.huinongbao.app.messagepush.client.task.TaskLoader;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskOptions;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskRunner;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskRunnerFactory;

public final class TaskFactory implements TaskRunnerFactory {

    public TaskFactory() {
    }

    @Override
    public final TaskRunner createTask(TaskLoader loader, TaskOptions options) {
        return new ExecutorAsyncTask(loader, options);
    }
}
