/*
 * Stand-in for the API's messages to users (see StubServer and Messages): message/* at
 * UrlConstants.treasureBaseUrl over the table "messages" (stubs/server/data/messages.json): the
 * counts of a user's unread messages of each type, a page of the user's messages of one type
 * newest first, marking one read, deleting one or all of a type. Also registers the push hub
 * (PushHub), which pushes each new message to its user.
 */
package stub;

import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class MessageApi {

    private MessageApi() {
    }

    static void register() {
        String base = UrlConstants.treasureBaseUrl;
        StubServer.api(base, "message/noReadCount", MessageApi::noReadCount);
        StubServer.api(base, "message/list", MessageApi::list);
        StubServer.api(base, "message/read", MessageApi::read);
        StubServer.api(base, "message/delete", MessageApi::delete);
        PushHub.register();
    }

    /** The unread messages of the user (hnUserId) of each type: noReadCount1 (answers, replies), 2 (follow-ups), 3 (notices). */
    static JsonObject noReadCount(JsonObject request) {
        if (Store.find("users", "hnUserId", Reply.text(request, "hnUserId")) == null) {
            return Reply.fail("请先登录");
        }
        int[] counts = new int[4];
        for (JsonObject message : messages(request, false)) {
            if (Reply.integer(message, "msgRead", 0) == 0) {
                counts[Reply.integer(message, "msgType", 0)]++;
            }
        }
        JsonObject reply = Reply.ok(null);
        for (int type = 1; type <= 3; type++) {
            reply.addProperty("noReadCount" + type, counts[type]);
        }
        return reply;
    }

    /**
     * A page of the user's (hnUserId) messages of the type (msgType), newest first, as the app's
     * UserMessageDTO: with the user's name and questionDelete for a question the server deleted.
     */
    static JsonObject list(JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : messages(request, true)) {
            JsonObject view = message.deepCopy();
            JsonObject question = Store.find("questions", "id", Reply.text(message, "questionId"));
            view.addProperty("hnUserName", Questions.userName(message.get("hnUserId").getAsLong()));
            view.addProperty("questionDelete", question == null || Reply.integer(question, "status", 0) == 5);
            rows.add(view);
        }
        rows.sort(Comparator.comparing((JsonObject m) -> Reply.text(m, "createTime"))
                .thenComparing(m -> m.get("id").getAsLong()).reversed());
        return Reply.page(rows, request);
    }

    /** Marks the message (id) read. */
    static JsonObject read(JsonObject request) {
        JsonObject message = Store.find("messages", "id", Reply.text(request, "id"));
        if (message == null) {
            return Reply.fail("没有相关消息");
        }
        message.addProperty("msgRead", 1);
        return Reply.ok(null);
    }

    /** Deletes the message (id), or without an id all the user's (hnUserId) messages of the type (msgType). */
    static JsonObject delete(JsonObject request) {
        String id = Reply.text(request, "id");
        Predicate<JsonObject> doomed = id.isEmpty() ? mine(request, true) : m -> Reply.text(m, "id").equals(id);
        boolean deleted = Store.table("messages").asList().removeIf(m -> doomed.test(m.getAsJsonObject()));
        return deleted ? Reply.ok(null) : Reply.fail("消息删除失败");
    }

    private static List<JsonObject> messages(JsonObject request, boolean ofType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement message : Store.table("messages")) {
            if (mine(request, ofType).test(message.getAsJsonObject())) {
                rows.add(message.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The request's user's (hnUserId) messages, of its type (msgType) too if asked. */
    private static Predicate<JsonObject> mine(JsonObject request, boolean ofType) {
        String user = Reply.text(request, "hnUserId");
        String type = Reply.text(request, "msgType");
        return m -> !user.isEmpty() && Reply.text(m, "hnUserId").equals(user)
                && (!ofType || Reply.text(m, "msgType").equals(type));
    }
}
