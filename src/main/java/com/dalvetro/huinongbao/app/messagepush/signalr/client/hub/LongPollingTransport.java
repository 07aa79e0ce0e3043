/*
 * Drives the HTTP side of the connection. start sends negotiate to get the token and timeouts,
 * then connect, then chains poll requests, each started from the previous reply. send posts hub
 * calls and keeps their callbacks by id until complete matches a result. Every request is wrapped
 * in a Reply that remembers the run counter from when it was created, and request drops replies
 * from an older run. Bumping run in start or stop therefore cuts off every request still in
 * flight.
 */
package com.dalvetro.huinongbao.app.messagepush.signalr.client.hub;

import android.net.Uri;

import com.dalvetro.huinongbao.app.messagepush.client.session.callback.MessagePushCallback;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskLoader;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskOptions;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskParams;
import com.dalvetro.huinongbao.app.messagepush.client.task.TaskRunnerFactory;
import com.dalvetro.huinongbao.app.messagepush.impl.task.TaskFactory;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Connected;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Connecting;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Disconnected;
import com.dalvetro.huinongbao.app.messagepush.signalr.client.connection.state.Reconnecting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * SignalR（ASP.NET SignalR 2，JSON）的长轮询传输：negotiate、connect，然后不断 poll；
 * 调用用 send，断开用 abort。每个 HTTP 请求是 TaskFactory 创建的一个任务，在后台执行，
 * 回复在主线程处理。
 */
public final class LongPollingTransport {
    private static final String PROTOCOL = "1.5";
    /** poll 以外的请求的超时（毫秒），也是 poll 超时在服务器 ConnectionTimeout 之上的余量 */
    private static final int TIMEOUT = 30000;
    /** poll 失败后再试之前的等待（毫秒） */
    private static final long RECONNECT_DELAY = 2000;

    private final HubConnection connection;
    private final TaskRunnerFactory tasks = new TaskFactory();
    /**
     * Pending invocation callbacks keyed by the id sent in I. An entry leaves on its result, on a
     * send error, or when stop clears them all.
     */
    private final Map<String, MessagePushCallback> callbacks = new HashMap<String, MessagePushCallback>();
    /** start、stop 各加一；之前发出的请求的回复不再处理 */
    private int run;
    /**
     * Ids count up from 0 and are not reset by stop, so each id stays unique for the life of the
     * transport.
     */
    private int nextId;
    private String token;
    /**
     * Cursor from the last connect or poll reply, sent back as messageId on the next poll.
     */
    private String messageId;
    private int pollTimeout;
    private long disconnectTimeout;
    /**
     * Time of the last connect or poll reply that parsed; poll errors measure disconnectTimeout
     * from it.
     */
    private long lastReply;

    LongPollingTransport(HubConnection connection) {
        this.connection = connection;
    }

    /**
     * 建立连接：negotiate 得到 ConnectionToken，connect 得到第一个游标，然后开始 poll。
     * 已启动时什么也不做。
     */
    public void start() {
        if (!(connection.state instanceof Disconnected)) {
            return;
        }
        // Bumped before the Replies below are created, so they carry the new run.
        run++;
        connection.setState(new Connecting());
        String query = "clientProtocol=" + PROTOCOL + "&connectionData=" + Uri.encode(connection.connectionData());
        request("GET", "negotiate", query, null, TIMEOUT, 0, new Reply() {
            @Override
            void onReply(String body) throws JSONException {
                JSONObject negotiate = new JSONObject(body);
                token = negotiate.getString("ConnectionToken");
                // With the defaults, 110 s becomes 110000 + 30000 = 140000 ms of poll timeout, and
                // a DisconnectTimeout of 30 becomes 30000 ms.
                pollTimeout = (int) (negotiate.optDouble("ConnectionTimeout", 110) * 1000) + TIMEOUT;
                disconnectTimeout = (long) (negotiate.optDouble("DisconnectTimeout", 30) * 1000);
                request("GET", "connect", query(""), null, TIMEOUT, 0, new Reply() {
                    @Override
                    void onReply(String body) throws JSONException {
                        // Connected is set before the first messages are handed out, so handlers
                        // can already call send. setState or received may call stop, which changes
                        // run; that is why both steps check current.
                        connection.setState(new Connected());
                        if (run == current) {
                            received(body);
                        }
                        if (run == current) {
                            poll(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * 断开连接：通知服务器 abort，状态变为 Disconnected，等待中的调用不再有结果。
     * 未连接时什么也不做。
     */
    public void stop() {
        if (connection.state instanceof Disconnected) {
            return;
        }
        run++;
        if (token != null) {
            // The query is built here, before token is cleared, so abort carries the token; its
            // reply has no handler. run was bumped first, so replies still in flight are dropped.
            request("POST", "abort", query(""), "", TIMEOUT, 0, null);
        }
        token = null;
        callbacks.clear();
        connection.setState(new Disconnected());
    }

    public void close() {
        stop();
    }

    public void disconnect() {
        stop();
    }

    /**
     * 调用 hub 方法：send 的正文为 data={"H":hub,"M":method,"A":args,"I":id}。结果 {"I":id,"R":..}
     * 或 {"I":id,"E":..} 在 send 的回复里或在之后的 poll 里回来。未连接时 callback 立即收到 false。
     */
    void send(String hub, String method, JSONArray args, MessagePushCallback callback) {
        // Connecting and Reconnecting also count as not connected.
        if (!(connection.state instanceof Connected)) {
            callback.onResult(false);
            return;
        }
        final String id = String.valueOf(nextId++);
        String data = "{\"H\":" + JSONObject.quote(hub) + ",\"M\":" + JSONObject.quote(method) + ",\"A\":" + args
                + ",\"I\":" + JSONObject.quote(id) + "}";
        // Stored before the request, so a result that arrives in a poll ahead of the send reply
        // still finds it.
        callbacks.put(id, callback);
        request("POST", "send", query(""), "data=" + Uri.encode(data), TIMEOUT, 0, new Reply() {
            @Override
            void onReply(String body) throws JSONException {
                // An empty reply means the result comes later in a poll, through
                // HubConnection.onReceived.
                if (body.trim().length() > 0) {
                    JSONObject result = new JSONObject(body);
                    if (result.has("I")) {
                        complete(result);
                    }
                }
            }

            @Override
            void onError(Exception error) {
                // A reply that fails to parse also lands here. remove makes sure the callback runs
                // at most once.
                MessagePushCallback callback = callbacks.remove(id);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    void complete(JSONObject result) {
        // A result with no waiting callback, such as one arriving after stop cleared the table, is
        // ignored. Any E marks failure.
        MessagePushCallback callback = callbacks.remove(result.optString("I"));
        if (callback != null) {
            callback.onResult(!result.has("E"));
        }
    }

    /**
     * 长轮询：回复后立即再 poll。失败时状态变为 Reconnecting，等一会再试；
     * 超过服务器的 DisconnectTimeout 仍无回复就断开。
     */
    private void poll(long delay) {
        // The timeout is pollTimeout so the server can hold the request open. delay is 0 after a
        // reply and RECONNECT_DELAY after an error.
        request("POST", "poll", query("&messageId=" + Uri.encode(messageId)), "", pollTimeout, delay, new Reply() {
            @Override
            void onReply(String body) throws JSONException {
                received(body);
                // received may have stopped the transport, so run is checked before each step.
                if (run == current && connection.state instanceof Reconnecting) {
                    connection.setState(new Connected());
                }
                if (run == current) {
                    poll(0);
                }
            }

            @Override
            void onError(Exception error) {
                // For example, with a DisconnectTimeout of 30 s and the last reply 31 s ago, the
                // transport stops instead of retrying.
                if (System.currentTimeMillis() - lastReply > disconnectTimeout) {
                    stop();
                    return;
                }
                if (!(connection.state instanceof Reconnecting)) {
                    connection.setState(new Reconnecting());
                }
                // setState may reach a listener that stops the transport, so the retry is
                // scheduled only within the same run.
                if (run == current) {
                    poll(RECONNECT_DELAY);
                }
            }
        });
    }

    /**
     * connect、poll 的回复 {"C":游标,"M":[消息...]}：记下游标，逐条交出消息；"D":1 表示服务器要求断开。
     */
    private void received(String body) throws JSONException {
        JSONObject reply = new JSONObject(body);
        lastReply = System.currentTimeMillis();
        if (reply.optInt("D") == 1) {
            stop();
            return;
        }
        // A reply without C keeps the previous cursor.
        messageId = reply.optString("C", messageId);
        JSONArray messages = reply.optJSONArray("M");
        // A handler that calls stop or start ends the loop, and the rest of this reply's messages
        // are dropped.
        int current = run;
        for (int i = 0; messages != null && i < messages.length() && run == current; i++) {
            connection.onReceived(messages.getJSONObject(i));
        }
    }

    private String query(String extra) {
        return "transport=longPolling&clientProtocol=" + PROTOCOL + "&connectionToken=" + Uri.encode(token)
                + "&connectionData=" + Uri.encode(connection.connectionData()) + extra;
    }

    /**
     * 在后台执行 {url}/{path}?{query}（body 不为 null 时以表单正文发送），等 delay 毫秒后开始；
     * 回复在主线程交给 reply，之后又 start 或 stop 过时丢弃。
     */
    private void request(String method, String path, String query, String body, int timeout, final long delay,
            final Reply reply) {
        tasks.createTask(new TaskLoader() {
            @Override
            public String load(TaskParams params, TaskOptions options) throws Exception {
                if (delay > 0) {
                    Thread.sleep(delay);
                }
                return http(params, options);
            }

            @Override
            public void onLoaded(String result, Exception error) {
                // A null reply, as for abort, and any reply from an earlier run are dropped.
                if (reply == null || reply.current != run) {
                    return;
                }
                if (error == null) {
                    try {
                        reply.onReply(result);
                        return;
                    } catch (JSONException e) {
                        // A reply that does not parse is handled as a failed request.
                        error = e;
                    }
                }
                reply.onError(error);
            }
        }, new TaskOptions(timeout)).execute(new TaskParams(method, connection.url + "/" + path + "?" + query, body));
    }

    /** 执行一个 HTTP 请求，返回回复的正文；状态码不是 2xx 时抛出 IOException */
    private static String http(TaskParams params, TaskOptions options) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(params.url).openConnection();
        try {
            // Both the connect and the read timeout take the request's timeout, so a poll can wait
            // up to pollTimeout for data.
            http.setConnectTimeout(options.timeout);
            http.setReadTimeout(options.timeout);
            http.setRequestMethod(params.method);
            if (params.body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = http.getOutputStream();
                out.write(params.body.getBytes("UTF-8"));
                out.close();
            }
            int code = http.getResponseCode();
            // Any status outside 200 to 299 becomes an IOException, which reaches Reply.onError.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + params.url);
            }
            InputStream in = http.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            http.disconnect();
        }
    }

    /** 一个请求的回复处理；默认失败即断开（negotiate、connect） */
    private abstract class Reply {
        /**
         * Captured when the Reply is created, in the same call that issues its request.
         */
        final int current = run;

        abstract void onReply(String body) throws JSONException;

        /**
         * A failed negotiate or connect stops the transport; send and poll override this.
         */
        void onError(Exception error) {
            stop();
        }
    }
}
