/*
 * Immutable request description, passed to TaskRunner.execute and from there to TaskLoader.load;
 * all three fields are set once in the constructor.
 */
package com.dalvetro.huinongbao.app.messagepush.client.task;

/**
 * 一个任务的参数：要执行的 HTTP 请求（方法、地址、表单正文）。
 */
public final class TaskParams {
    public final String method;
    public final String url;
    /** 表单正文，GET 请求为 null */
    public final String body;

    public TaskParams(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }
}
