/*
 * Posts a single form field named param to a URL and returns the reply body decoded as UTF-8.
 * postParam logs the call and delegates to postForm, which builds the form entity and runs it on
 * the client from getClient. postForm turns a non-200 status or any protocol or I/O error into an
 * AppException. getClient sets the protocol version, charset, user agent, timeouts and http/https
 * schemes over a thread-safe connection manager.
 */
package com.dalvetro.huinongbao.app.net;

import android.content.Context;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.common.exception.AppException;
import com.dalvetro.huinongbao.app.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 用于与服务器通信的工具类
 * 
 */
public final class HttpUtil {

	/**
	 * While this is false, getClient adds no proxy route, and proxyHost and proxyPort are ignored.
	 */
	private static boolean useProxy = false;
	private static String proxyHost = "";
	private static int proxyPort = 80;
	/**
	 * getClient builds this lazily and postParam clears it after each call; both lock on the
	 * class, so it is not swapped in the middle of a request.
	 */
	private static HttpClient client;

	/**
	 * 提交请求并获取数据
	 */
	private static String postForm(Context context, String url,
			BasicNameValuePair... pairs) throws AppException {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// A null varargs array yields an empty form body rather than an error.
			if (pairs != null) {
				for (int i = 0; i < pairs.length; i++) {
					params.add(pairs[i]);
				}
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			HttpResponse response = getClient(context).execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200, even another 2xx code, becomes an AppException.
			if (statusCode != HttpStatus.SC_OK) {
				throw AppException.fromException(new Exception(
						"http statecode != 200"));
			} else {
				HttpEntity entityResponse = response.getEntity();
				// A reply without an entity yields null, not an empty string.
				return entityResponse != null ? EntityUtils.toString(
						entityResponse, HTTP.UTF_8) : null;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Each checked failure is logged and wrapped, so callers see only AppException.
			throw AppException.fromException(new Exception(e));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw AppException.fromException(new Exception(e));
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.fromException(new Exception(e));
		}
	}

	/**
	 * 以名为param的表单参数提交POST请求
	 * 
	 * @param url
	 * @param param
	 *            param参数的值
	 * @return 服务器端返回的字符串数据
	 */
	public static synchronized String postParam(String url, String param) throws AppException {
		try {
			// The log shows the parameter as a query string, although it is sent in the POST body.
			LogUtil.logTagged("HttpClients", url + "?param=" + param);
			// The application singleton serves as the Context, which getClient uses only to choose
			// the connect timeout.
			return HttpUtil.postForm(AppContext.getInstance(), url, new BasicNameValuePair("param", param));
		} catch (AppException e) {
			e.printStackTrace();
			throw AppException.fromException(e);
		} finally {
			// The shared client is shut down and cleared after every call, whether it succeeded or
			// failed. Each postParam therefore builds a fresh client and connection pool; calls run
			// one at a time, so none shuts down a client that another is still using.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			client = null;
		}
	}

	/**
	 * 初始化HttpClient实例
	 * 
	 * @param context
	 *            请求的上下文
	 * @return HttpClient实例
	 */
	private static synchronized HttpClient getClient(Context context) {
		if (null == client) {
			HttpParams params = new BasicHttpParams();
			if (useProxy) {
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
						proxyHost, proxyPort, "http"));
			}
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// Requests send Expect: 100-continue and wait for the server's go-ahead before sending
			// the body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams
					.setUserAgent(
							params,
									"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
									+ "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// This 10000 ms limit is how long to wait for a free pooled connection, separate from
			// the connect and read timeouts.
			ConnManagerParams.setTimeout(params, 10000);
			// Example: on Wi-Fi the connect timeout is 30 × 1000 = 30000 ms; on any other network
			// it is 60000 ms.
			final int connectTimeout = NetworkUtil.isWifiConnected(context) ? 30 * 1000
					: 60 * 1000;
			HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
			HttpConnectionParams.setSoTimeout(params, 60 * 1000);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Plain http runs on port 80, and https on 443 with the default SSL socket factory.
			schemeRegistry.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry
					.register(new Scheme("https", SSLSocketFactory
							.getSocketFactory(), 443));
			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			client = new DefaultHttpClient(manager, params);
		}
		return client;
	}

}
