/*
 * Stand-in for the push hub (UrlConstants.pushHubUrl, "/signalr" on this machine): an ASP.NET
 * SignalR 2 server with the one hub "ChatHub", over the long-polling transport the app's client
 * speaks (messagepush.signalr.client.hub.LongPollingTransport): negotiate, connect, poll, send,
 * abort. Calls of the hub (send):
 * - RegisterAndroid(userId, deviceId, "3") registers the connection for the user and is answered
 *   registerSuccess, or registerfail when there is no such user; an earlier connection of the same
 *   account is told "excluding" and loses its registration;
 * - heartBeat() from a connection that is not registered (the hub forgot it, as after
 *   /__stub/reset) is answered reRegister;
 * - logout() ends the connection's registration.
 * A message stored for a user (Messages.add) goes to the user's connection as pushConsultMsg with
 * the app's PushMessageDTO. Registrations are rows {token, hnUserId, deviceId} of the Store table
 * "pushClients"; the connections and the messages waiting for their next poll are kept here. Every
 * step holds the Store's lock, on which a poll waits (at most POLL_SECONDS) for messages.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class PushHub {

    /** How long an idle poll is held before it is answered empty; the clients learn it as ConnectionTimeout. */
    static final int POLL_SECONDS = 20;

    /** A client's connection: the hub messages not yet acknowledged by a poll, by their cursor. */
    private static final class Connection {
        final TreeMap<Long, JsonObject> pending = new TreeMap<>();
        long cursor;
        boolean closed;
    }

    private static final Map<String, Connection> connections = new HashMap<>();

    private PushHub() {
    }

    static void register() {
        StubServer.raw("/signalr", PushHub::serve);
    }

    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = StubServer.form(exchange);
        String token = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            token = pair.startsWith("connectionToken=") ? URLDecoder.decode(pair.substring(16), StandardCharsets.UTF_8) : token;
        }
        JsonObject reply;
        synchronized (Store.class) {
            Connection connection = connections.get(token);
            switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "negotiate":
                reply = negotiate();
                break;
            case "connect":
                reply = connection == null ? disconnect() : poll(connection, -1, 0);
                break;
            case "poll":
                long acknowledged = form.getOrDefault("messageId", "").matches("\\d+") ? Long.parseLong(form.get("messageId")) : -1;
                reply = connection == null ? disconnect() : poll(connection, acknowledged, POLL_SECONDS * 1000L);
                break;
            case "send":
                reply = connection == null ? null : send(token, JsonParser.parseString(form.get("data")).getAsJsonObject());
                break;
            case "abort":
                abort(token);
                reply = new JsonObject();
                break;
            default:
                reply = null;
            }
        }
        if (reply == null) {
            StubServer.send(exchange, 404, "text/plain", "unknown connection or call".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject negotiate() {
        String token = UUID.randomUUID().toString();
        connections.put(token, new Connection());
        JsonObject reply = new JsonObject();
        reply.addProperty("Url", "/signalr");
        reply.addProperty("ConnectionToken", token);
        reply.addProperty("ConnectionId", token);
        reply.addProperty("DisconnectTimeout", 30);
        reply.addProperty("ConnectionTimeout", POLL_SECONDS);
        reply.addProperty("TryWebSockets", false);
        reply.addProperty("ProtocolVersion", "1.5");
        return reply;
    }

    /** Tells the client to stop (a connection the hub does not know). */
    private static JsonObject disconnect() {
        JsonObject reply = new JsonObject();
        reply.addProperty("D", 1);
        return reply;
    }

    /**
     * Forgets the messages up to the acknowledged cursor and answers the later ones, waiting for
     * some at most the given time: {"C": cursor, "M": [...]}.
     */
    private static JsonObject poll(Connection connection, long acknowledged, long wait) {
        connection.pending.headMap(acknowledged, true).clear();
        long end = System.currentTimeMillis() + wait;
        while (connection.pending.isEmpty() && !connection.closed && System.currentTimeMillis() < end) {
            try {
                Store.class.wait(end - System.currentTimeMillis());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("C", String.valueOf(connection.cursor));
        JsonArray messages = new JsonArray();
        connection.pending.values().forEach(messages::add);
        reply.add("M", messages);
        return reply;
    }

    /** A call of the hub, {"H", "M": method, "A": arguments, "I": id}: answered {"I": id}, or with "E" for an unknown method. */
    private static JsonObject send(String token, JsonObject call) {
        JsonArray args = call.has("A") ? call.getAsJsonArray("A") : new JsonArray();
        JsonObject registration = Store.find("pushClients", "token", token);
        JsonObject reply = new JsonObject();
        reply.add("I", call.get("I"));
        switch (Reply.text(call, "M").toLowerCase()) {
        case "registerandroid":
            String user = args.isEmpty() ? "" : args.get(0).getAsString();
            if (Store.find("users", "hnUserId", user) == null) {
                invoke(token, "registerfail");
                break;
            }
            for (JsonElement other : Store.table("pushClients")) {
                String otherToken = Reply.text(other.getAsJsonObject(), "token");
                if (Reply.text(other.getAsJsonObject(), "hnUserId").equals(user) && !otherToken.equals(token)) {
                    invoke(otherToken, "excluding");
                }
            }
            Store.table("pushClients").asList().removeIf(row -> Reply.text(row.getAsJsonObject(), "hnUserId").equals(user)
                    || Reply.text(row.getAsJsonObject(), "token").equals(token));
            JsonObject row = new JsonObject();
            row.addProperty("token", token);
            row.addProperty("hnUserId", user);
            row.addProperty("deviceId", args.size() > 1 ? args.get(1).getAsString() : "");
            Store.insert("pushClients", row);
            invoke(token, "registerSuccess");
            break;
        case "heartbeat":
            if (registration == null) {
                invoke(token, "reRegister");
            }
            break;
        case "logout":
            Store.table("pushClients").asList().remove(registration);
            break;
        default:
            reply.addProperty("E", "'" + Reply.text(call, "M") + "' method could not be resolved.");
        }
        return reply;
    }

    private static void abort(String token) {
        Connection connection = connections.remove(token);
        if (connection != null) {
            connection.closed = true;
            Store.class.notifyAll();
        }
        Store.table("pushClients").asList().removeIf(row -> Reply.text(row.getAsJsonObject(), "token").equals(token));
    }

    /** Calls the client method on the connection (its next poll takes it). */
    private static void invoke(String token, String method, JsonElement... args) {
        Connection connection = connections.get(token);
        if (connection != null) {
            JsonObject message = new JsonObject();
            message.addProperty("H", "ChatHub");
            message.addProperty("M", method);
            JsonArray list = new JsonArray();
            for (JsonElement arg : args) {
                list.add(arg);
            }
            message.add("A", list);
            connection.pending.put(++connection.cursor, message);
            Store.class.notifyAll();
        }
    }

    /**
     * Pushes the new message (a row of "messages") to its user's connection as the app's
     * PushMessageDTO; answerUserId is the writer of the answer the message's thread starts with.
     */
    static void push(JsonObject message) {
        synchronized (Store.class) {
            JsonObject dto = new JsonObject();
            JsonObject answer = Store.find("answers", "id", Reply.text(message, "tag"));
            dto.addProperty("messageId", Reply.text(message, "id"));
            dto.add("msgType", message.get("msgType"));
            dto.add("questionId", message.get("questionId"));
            dto.add("tag", message.get("tag"));
            dto.add("answer", message.get("answer"));
            dto.add("answerUserId", answer == null ? message.get("msgUserId") : answer.get("hnUserId"));
            dto.add("toUserId", message.get("hnUserId"));
            for (JsonElement row : Store.table("pushClients")) {
                if (Reply.text(row.getAsJsonObject(), "hnUserId").equals(Reply.text(message, "hnUserId"))) {
                    invoke(Reply.text(row.getAsJsonObject(), "token"), "pushConsultMsg", dto);
                }
            }
        }
    }
}
