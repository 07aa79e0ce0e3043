/*
 * Stand-in for the servers the app talks to, which can't be had here: the app's API
 * (UrlConstants.treasureBaseUrl and appBaseUrl), the image and upload hosts, the subsidy,
 * green-food, policy and news hosts, the update download and the push hub. One small HTTP server
 * (the JDK's com.sun.net.httpserver) answers them all on port 80 of one loopback address; the host
 * names reach it through the hosts file stubs/hosts. It keeps its data in memory (Store), starting
 * from the files in stubs/server/data and changed by the calls.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.StubServer
 * (optional arguments: the address to listen on, default 127.0.0.1, and the data folder).
 */
package stub;

import com.dalvetro.huinongbao.app.codec.Encryptor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A call of the app's own protocol: the decrypted request JSON in, the reply JSON out. */
    public interface Api {
        JsonObject call(JsonObject request) throws IOException;
    }

    /** Anything else (pages, files, images, the push hub): the handler answers the exchange itself. */
    public interface Raw {
        void serve(HttpExchange exchange) throws IOException;
    }

    private static final Map<String, Api> apis = new HashMap<>();
    private static final Map<String, Raw> raws = new HashMap<>();

    static {
        TreasureApi.register();
        UserApi.register();
        ToolsApi.register();
        NewsApi.register();
        AppApi.register();
        QuestionApi.register();
        MarketApi.register();
        MessageApi.register();
    }

    private StubServer() {
    }

    /** Registers a call of the app's protocol at base + path, base being a URL such as UrlConstants.appBaseUrl. */
    public static void api(String base, String path, Api api) {
        apis.put(host(base) + "/" + path, api);
    }

    /** Registers a handler for every path under the URL prefix (host and the path's start). */
    public static void raw(String prefix, Raw raw) {
        raws.put(prefix.replaceFirst("^https?://", ""), raw);
    }

    private static String host(String url) {
        return url.replaceFirst("^https?://", "").replaceFirst("/.*$", "");
    }

    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        if (args.length > 1) {
            Store.dataDir = args[1];
        }
        start(address, 80);
        System.out.println("stub server listening on " + address + ":80, data from " + Store.dataDir);
    }

    public static HttpServer start(String address, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 50);
        server.createContext("/", StubServer::serve);
        // long polls of the push hub hold their thread
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/__stub/reset")) {
                // tests start from the data files again; the query may name the data folder
                String query = exchange.getRequestURI().getQuery();
                Store.reset(query != null && query.startsWith("data=") ? query.substring(5) : null);
                send(exchange, 200, "text/plain", "reset".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = host + path;
            Api api = apis.get(key);
            if (api != null) {
                answer(exchange, api);
                return;
            }
            String longest = null;
            for (String prefix : raws.keySet()) {
                if ((key.startsWith(prefix) || path.startsWith(prefix)) && (longest == null || prefix.length() > longest.length())) {
                    longest = prefix;
                }
            }
            if (longest != null) {
                raws.get(longest).serve(exchange);
            } else {
                send(exchange, 404, "text/plain", ("no such page: " + key).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The app's protocol: the form field "param" holds the encrypted request, the reply goes back encrypted as "data". */
    private static void answer(HttpExchange exchange, Api api) throws IOException {
        Map<String, String> form = form(exchange);
        String param = form.get("param");
        JsonObject request = param == null || param.isEmpty() ? new JsonObject()
                : JsonParser.parseString(Encryptor.decrypt(param)).getAsJsonObject();
        JsonObject reply;
        synchronized (Store.class) {
            reply = api.call(request);
        }
        JsonObject body = new JsonObject();
        body.addProperty("data", Encryptor.encrypt(reply.toString()));
        send(exchange, 200, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The fields of a URL-encoded form body, or of the query when the body is empty. */
    public static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = new String(body(exchange), StandardCharsets.UTF_8);
        if (text.isEmpty() && exchange.getRequestURI().getRawQuery() != null) {
            text = exchange.getRequestURI().getRawQuery();
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
