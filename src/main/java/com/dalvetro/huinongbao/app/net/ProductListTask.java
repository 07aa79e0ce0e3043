package com.dalvetro.huinongbao.app.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.SessionHolder;
import com.dalvetro.huinongbao.app.widget.GreenFoodXMLParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a product list and reports to the Handler of the activity that asked through msg.what: 1
 * when parsed and stored, 2 for "not found" or a non-200 reply, 3 when no body came back or it
 * could not be parsed.
 */
public final class ProductListTask extends AsyncTask<String, Void, String> {

    private Context context;
    
    public ProductListTask(Context context) {
    	this.context = context;
    }
 
    /**
     * 以GET方式请求uri，失败时返回null
     */
    private String httpGet(String uri) {
        // A new client is built on every call, so no connection is reused between tasks.
        HttpClient httpClient = new DefaultHttpClient();
        String responseString = null;
        try {
            HttpGet getMethod = new HttpGet(uri);
            
            httpClient.getParams().setParameter("http.connection.timeout",20000);
	        httpClient.getParams().setParameter("http.socket.timeout", 20000);
            HttpResponse response = httpClient.execute(getMethod);
	        
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            // This posts status 2 from the background thread. The IOException is swallowed below
            // and null is returned; the task is cancelled first, so onPostExecute does not also post 3.
            if (statusCode != HttpStatus.SC_OK) {
            	response.getEntity().getContent().close();
            	sendStatus(2);
            	cancel(false);
                throw new IOException(status.getReasonPhrase());
            }
            responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        Log.i("HttpRequestTask", "response: " + responseString);
        return responseString;
    }
    
    /**
     * 向发起请求的界面的Handler发送状态消息
     */
    private void sendStatus(int status) {
    	Message msg = Message.obtain();
    	msg.what = status;
    	msg.arg1 = 0;
		((BaseActivity) context).getHandler().sendMessage(msg);
    }
 
    @Override
    protected final String doInBackground(String... uris) {
        return httpGet(uris[0]);
    }
 
    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result!=null) {
        	// Any body containing "not found" counts as missing, even when it appears inside
        	// otherwise valid XML.
        	if (result.contains("not found")) {
        		sendStatus(2);
        	}
            else {
                // getBytes() uses the platform default charset, which is UTF-8 on Android and
                // matches the decoding above.
                InputStream inputStream = new ByteArrayInputStream(result.getBytes());
    	        
    	        try {
    		        GreenFoodXMLParser parser = new GreenFoodXMLParser();
    			    SessionHolder.getInstance().setProducts(parser.getProducts(inputStream));
    			    sendStatus(1);
    		    } catch (Exception e) {
    		    	e.printStackTrace();
    		    	sendStatus(3);
    	        }
                
            }
        }
        else {
        	sendStatus(3);
        }
    }
    

}
