/*
 * Callers get a new runner per task, pairing a loader with its options.
 */
package com.dalvetro.huinongbao.app.messagepush.client.task;

/**
 * 为每个任务创建一个 TaskRunner。
 */
public interface TaskRunnerFactory {
    TaskRunner createTask(TaskLoader loader, TaskOptions options);
}
