package com.dalvetro.huinongbao.app;

import com.dalvetro.huinongbao.app.net.UrlConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Brings up the stand-in servers of stubs/server (stub.StubServer) for a run of the app: in a
 * process of its own, on port 80 of the address the hosts file (-Djdk.net.hosts.file) gives the
 * servers' names, unless one already listens there; then resets it to its data files and points
 * the push setting at it. Also reads what the servers hold: a page, the code the SMS gateway sent.
 */
public final class Stubs {

    private static Process server;

    private Stubs() {
    }

    public static void start() {
        String address = address();
        String data = new File("stubs/server/data").getAbsolutePath();
        if (!listening(address)) {
            try {
                server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                        "-cp", System.getProperty("java.class.path"), "stub.StubServer", address, data)
                        .inheritIO().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; i < 100 && !listening(address); i++) {
                sleep(100);
            }
        }
        reset(data);
        UrlConstants.pushHubUrl = "http://" + address + "/signalr";
    }

    /** The address of the servers' names in the hosts file, 127.0.0.1 when there is none. */
    private static String address() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        try {
            for (String line : Files.readAllLines(Paths.get(hosts))) {
                if (line.contains(" api.market.example")) {
                    return line.trim().split("\\s+")[0];
                }
            }
        } catch (IOException | RuntimeException e) {
            // no hosts file: the loopback address
        }
        return "127.0.0.1";
    }

    private static boolean listening(String address) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, 80), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts the servers anew from the data files of that folder. */
    static void reset(String data) {
        fetch("http://" + address() + "/__stub/reset?data=" + data);
    }

    /** The last code the stand-in's SMS gateway "texted" to the number. */
    static String smsCode(String mobile) {
        return fetch("http://" + address() + "/__stub/sms?mobile=" + mobile);
    }

    /** The body of a page, fetched as a browser would (the JVM finds the host in the hosts file). */
    static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException(url + " answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
