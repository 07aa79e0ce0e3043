package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalvetro.huinongbao.app.net.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 文件说明：图片上传工具类
 * 文件名称：FileUploader.java
 * Posts one JPEG as multipart/form-data: the part "file" (file name upload.jpg, image/jpeg) and
 * the text part "sizes", the thumbnail sizes the server is to make besides the original, e.g.
 * "650x650,400x400". The reply body goes to the handler as message 200.
 */
public final class FileUploader {

    private static final String boundary = "----HuinongbaoUploadBoundary7d93b2a1";

    /**
     * Runs on the calling thread (a background one). msg.obj is the reply body, or null when the
     * upload failed or the server did not answer 200.
     */
    public static void upload(Context context, String url, byte[] jpeg, Handler handler, String sizes) {
        String body = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The same timeouts as HttpUtil: connecting 30 s on Wi-Fi and 60 s otherwise, reading 60 s.
            connection.setConnectTimeout(NetworkUtil.isWifiConnected(context) ? 30 * 1000 : 60 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            ByteArrayOutputStream multipart = new ByteArrayOutputStream();
            writeText(multipart, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"sizes\"\r\n\r\n"
                    + sizes + "\r\n");
            writeText(multipart, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"upload.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n");
            multipart.write(jpeg);
            writeText(multipart, "\r\n--" + boundary + "--\r\n");
            connection.setFixedLengthStreamingMode(multipart.size());

            OutputStream out = connection.getOutputStream();
            multipart.writeTo(out);
            out.close();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, count);
                }
                in.close();
                body = new String(reply.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Message.obtain(handler, 200, body).sendToTarget();
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
