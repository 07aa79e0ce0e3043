/*
 * Fetches one URL on a worker thread and turns the outcome into a msg.what code posted to the
 * fragment's Handler. httpGet records in isFoodCategory whether the URL names foodcategory.jsp,
 * and onPostExecute later reads that flag on the main thread, so each instance serves one
 * execution, as AsyncTask already requires.
 */
package com.dalvetro.huinongbao.app.net;

import android.os.AsyncTask;
import android.os.Message;

import com.dalvetro.huinongbao.app.ui.BaseFragment;
import com.dalvetro.huinongbao.app.util.SessionHolder;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Same flow as ProductListTask, with three differences: it reports to the Handler of the fragment
 * that asked, it stores the raw body as the session key, and a foodcategory.jsp URL reports 11
 * instead of 1.
 */
public final class CategoryTask extends AsyncTask<String, Void, String> {

    /**
     * The fragment's Handler receives every status code, so the fragment must still supply one
     * whenever the task reports.
     */
    private BaseFragment fragment;
    /**
     * httpGet writes this in the background and onPostExecute reads it afterwards; AsyncTask
     * orders the two, so no lock is used.
     */
    private boolean isFoodCategory = false;
    
    public CategoryTask(BaseFragment fragment) {
    	this.fragment = fragment;
    	this.isFoodCategory = false;
    }
 
    /**
     * 以GET方式请求uri，失败时返回null
     */
    private String httpGet(String uri) {
    	// A null or empty URI counts as not a food category, and the request is still attempted
    	// afterwards.
    	if (uri==null || "".equals(uri)) {
    		isFoodCategory = false;
    	}
    	else if (uri.contains("foodcategory.jsp"))
    	    isFoodCategory = true;
    	else
    		isFoodCategory = false;
    	
        HttpClient httpClient = new DefaultHttpClient();
        String responseString = null;
        try {
            HttpGet getMethod = new HttpGet(uri);
            
            // The connect and read limits are both 20000 ms, that is 20 seconds, set by raw
            // parameter name on a fresh client for each call.
            httpClient.getParams().setParameter("http.connection.timeout",20000);
	        httpClient.getParams().setParameter("http.socket.timeout", 20000);
            HttpResponse response = httpClient.execute(getMethod);
	        
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            // Posts 2 from the background thread. Null is then returned; the task is cancelled
            // first, so onPostExecute does not post 3 as well.
            if (statusCode != HttpStatus.SC_OK) {
            	// Closing the content releases the connection before the task stops.
            	response.getEntity().getContent().close();
            	sendStatus(2);
            	cancel(false);
                throw new IOException(status.getReasonPhrase());
            }
            responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        // Null here covers both a failed connection and a non-200 reply.
        return responseString;
    }
    
    /**
     * 向发起请求的界面的Handler发送状态消息
     */
    private void sendStatus(int status) {
    	Message msg = Message.obtain();
    	msg.what = status;
    	msg.arg1 = 0;
		fragment.getHandler().sendMessage(msg);
    }
 
    @Override
    protected final String doInBackground(String... uris) {
        // Only the first URI is used.
        return httpGet(uris[0]);
    }
 
    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result!=null) {
        	// This is a plain substring search, so any body that contains "not found" counts as a
        	// miss.
        	if (result.contains("not found")) {
        		sendStatus(2);
        	}
        	else {
        	    System.out.println("result : " + result);
        	    // The whole raw body, not a parsed value, becomes the session key before the
        	    // fragment is told.
        	    SessionHolder.getInstance().setSessionKey(result);
        	    if (isFoodCategory) {
        		    sendStatus(11);
        		}
        		else {
        		    sendStatus(1);
        		}
        	}
        }
        else {
        	sendStatus(3);
        }
    }
    

}
