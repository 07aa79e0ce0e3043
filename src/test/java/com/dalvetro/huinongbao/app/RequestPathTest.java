/*
 * Sends requests through AppContext.enqueueRequest and checks the one Message each delivers to the
 * test's handler: its code, its object and the ResponseInfo it carries. The cases are a success, a
 * failure flag, an unreadable body and an offline request. Requests with relative paths go to the
 * Stubs servers. Others go to a local HttpServer started per test on a free port, whose body
 * ownServer sets in the encrypted data form the app reads. Every request uses msgWhat 7, so
 * success arrives as 7 and failure as -7.
 */
package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvetro.huinongbao.app.codec.Encryptor;
import com.dalvetro.huinongbao.app.entity.AppVersionEntity;
import com.dalvetro.huinongbao.app.entity.HomeDatatDTO;
import com.dalvetro.huinongbao.app.net.RequestConfig;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request path every screen uses: AppContext.enqueueRequest -> DataLoadTask ->
 * AppContext.requestRemote -> HttpUtil.postParam -> ResponseParser, its reply reaching the
 * request's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Message.obtain copies the message, because the looper recycles the original once the
        // callback returns. Returning true marks it handled.
        replies.add(Message.obtain(msg));
        return true;
    });
    private HttpServer server;
    /** The body the server below answers, already in the app's protocol. */
    private String answer;

    @Before
    public void servers() throws IOException {
        Stubs.start();
        // a server of the test's own, for replies the stand-in never gives
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads the whole request body, then answers with whatever the answer field
        // holds at that moment, so each test sets answer before sending.
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of zero stops the server at once, so the next test can bind a fresh port.
        server.stop(0);
    }

    private String ownServer(String replyJson) {
        // The reply JSON is encrypted and wrapped under a data field, the only shape the app
        // decodes. The returned URL points at the local server's own port.
        answer = "{\"data\":\"" + Encryptor.encrypt(replyJson) + "\"}";
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private Message request(String tag, String url, Type type, String dataKey, boolean silent) {
        return request(new JSONObject(), tag, url, type, dataKey, silent);
    }

    private Message request(JSONObject json, String tag, String url, Type type, String dataKey, boolean silent) {
        RequestConfig config = new RequestConfig();
        config.setJson(json);
        config.setUrl(url);
        config.setTag(tag);
        config.setResponseType(type);
        config.setDataKey(dataKey);
        config.setMsgWhat(7);
        config.setSilent(silent);
        config.setHandler(handler);
        config.setAppContext(AppContext.getInstance());
        // Clearing first means only this request's replies count. Exactly one is expected, so a
        // second dispatch fails the test.
        replies.clear();
        AppContext.getInstance().enqueueRequest(config);
        Host.settleUntil(() -> !replies.isEmpty());
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private static ResponseInfo info(Message reply) {
        return (ResponseInfo) reply.getData().getSerializable("responseData");
    }

    @Test
    public void aSuccessReplyGivesTheEntityOfItsDataKeyOrOfTheWholeReply() {
        // A null JSON body and a relative path go to the Stubs servers. The data key picks the
        // entity out of that field of the reply.
        Message reply = request(null, "app/treasure", HomeDatatDTO.class, "data", false);
        assertEquals(7, reply.what);
        assertEquals(5, ((HomeDatatDTO) reply.obj).getQuestions().size());
        assertEquals("张农技", ((HomeDatatDTO) reply.obj).getQuestions().get(0).getSpecialistAnswerName());

        // With no data key, the whole reply becomes the entity, and its rowCount is read into the
        // ResponseInfo.
        reply = request(ownServer("{\"flag\":\"true\",\"rowCount\":4,\"versionCode\":\"3.2.0\"}"), "x",
                AppVersionEntity.class, null, false);
        assertEquals(7, reply.what);
        assertEquals("3.2.0", ((AppVersionEntity) reply.obj).getVersionCode());
        assertEquals(4, info(reply).getRowCount());
    }

    @Test
    public void aFailureFlagGivesTheNegatedCodeWithTheServersMessage() {
        // Each of these three flag values counts as failure. The code comes back as the negated
        // msgWhat, and the server's msg is passed on unchanged.
        for (String flag : new String[] { "false", "0", "2" }) {
            Message reply = request(ownServer("{\"flag\":\"" + flag + "\",\"msg\":\"拒绝" + flag + "\"}"), "x",
                    null, null, false);
            assertEquals(-7, reply.what);
            assertEquals("拒绝" + flag, info(reply).getMsg());
        }
    }

    @Test
    public void aReplyThatCannotBeReadGivesTheGenericError() {
        // This body is not in the app's protocol, so it cannot be decoded.
        answer = "<html>busy</html>";
        Message reply = request("http://127.0.0.1:" + server.getAddress().getPort() + "/", "x", null, null, false);
        assertEquals(-7, reply.what);
        assertEquals("抱歉获取数据出错，请稍后重试", info(reply).getMsg());
    }

    @Test
    public void offlineASilentRequestIsAnsweredFromTheCacheAndOtherwiseFails() throws Exception {
        // A silent request made online fills the cache for this tag, path and JSON.
        request(null, "app/treasure", HomeDatatDTO.class, "data", true);
        // the worker stores the reply after handing it on
        Host.settle(300);
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo((NetworkInfo) null);

        // Offline, the same request is answered from the cache with success code 7 and a full
        // entity.
        Message reply = request(null, "app/treasure", HomeDatatDTO.class, "data", true);
        assertEquals(7, reply.what);
        assertEquals(5, ((HomeDatatDTO) reply.obj).getArticles().size());

        // the cache is kept by the request's JSON: other JSON has none
        reply = request(new JSONObject().put("pageNumber", 2), null, "app/treasure", HomeDatatDTO.class, "data", true);
        // With no cached reply for this JSON, the offline request fails with a null object and the
        // offline message.
        assertEquals(-7, reply.what);
        assertNull(reply.obj);
        assertEquals("您的网络不可用，请检查网络", info(reply).getMsg());
    }
}
