/*
 * Static helpers over ConnectivityManager: one tells whether Wi-Fi is connected or connecting, and
 * the other returns the active network only when it is available. HttpUtil uses the Wi-Fi check to
 * choose its connect timeout.
 */
package com.dalvetro.huinongbao.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

public final class NetworkUtil {
		
	public static Uri apnUri = Uri.parse("content://telephony/carriers");

	/**
	 * 判断wifi连接状态
	 */
	public static boolean isWifiConnected(Context ctx) {
		boolean wifiConnected = false;
		try {
			ConnectivityManager manager =
				(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Any exception here, such as a null NetworkInfo, leaves the result false.
			wifiConnected = netInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.e("isWifiDataEnable", e.getMessage());
			e.printStackTrace();
		}
		return wifiConnected;
	}
	
	//获取当前可用的网络连接信息，没有时返回null
    public static NetworkInfo getActiveNetworkInfo(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if(info == null || ! info.isAvailable()){
            return null;
        }
                
        return info;
    }
}
