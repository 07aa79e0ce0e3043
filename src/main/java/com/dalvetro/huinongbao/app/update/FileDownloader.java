/*
 * Streams the body of an HTTP GET into a file and reports percentage progress. It returns the file
 * name from a Content-disposition header, or null. Every failure, including directory creation, a
 * non-200 status and I/O errors, surfaces as a RuntimeException. The method is synchronized on the
 * class, so concurrent calls run one after another.
 */
package com.dalvetro.huinongbao.app.update;

import com.dalvetro.huinongbao.app.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileDownloader {

	private static final String TAG = FileDownloader.class.getName();

    private static final Charset UTF8 = Charset.forName("utf-8");

    /**
     * outputPath must contain a '/', because the directory is the part before the last one; for
     * example, /sdcard/temp/exampleapp.apk gives /sdcard/temp. The output file is opened before
     * the request, so a failed download leaves an empty or partial file.
     */
    public static synchronized String download(String url, String outputPath,HttpClient httpclient,DownloadListener listener) {
    	LogUtil.logTagged(TAG, url);
    	HttpGet request = new HttpGet(url);
    	String filename = null;
    	InputStream in = null;
        FileOutputStream out = null;
        try {
            int i = outputPath.lastIndexOf('/');
            String dirPath = outputPath.substring(0, i);
            File dir = new File(dirPath);
            dir.mkdirs();
            if (!dir.exists()) {
            	throw new RuntimeException("无法创建目录" + dirPath);
            }
            out = new FileOutputStream(outputPath);

            HttpParams params = httpclient.getParams();
            // These are set on the passed client's own params: 20 s to connect and 120 s of read
            // silence.
            HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 120000);
			
			HttpResponse response = httpclient.execute(request);
			// 出错的回复（如404、500）不当作安装包保存
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new RuntimeException("http statecode != 200");
			}
            
            // 从 Content-disposition 响应头取出文件名
            Header disp[] = response.getHeaders("Content-disposition");
            // Exactly one header is needed. The name is everything after filename=, quotes
            // included; for example, attachment; filename="a.apk" yields "a.apk" with its quotes.
            if (disp == null || disp.length != 1) {
                filename = null;
            } else {
                String str = disp[0].getValue();
                final String FILENAME = "filename=";
                int index = str.indexOf(FILENAME);
                if (index == -1) {
                    filename = null;
                } else {
                    filename = str.substring(index + FILENAME.length());
                }
            }

            HttpEntity entity = response.getEntity();
            long filelength = entity.getContentLength();
            long sumSoFar = 0;
            if (entity != null) {
            	in = entity.getContent();
                byte[] buffer = new byte[1024];
                int c = 0;
                while ((c = in.read(buffer)) != -1) {
                	out.write(buffer, 0, c);
                    sumSoFar += c;
                    // Progress is reported only when the length is known (positive). The long
                    // arithmetic keeps the multiplication from overflowing; for example, 512 of
                    // 2048 bytes reports 25.
                    if (listener != null && filelength > 0) {
                    	listener.onProgress((int)(sumSoFar * 100 / filelength));
                    }
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
        return filename;
    }
    
    /**
     * Closes a non-null stream; a failure on close is rethrown wrapped in RuntimeException.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

}
