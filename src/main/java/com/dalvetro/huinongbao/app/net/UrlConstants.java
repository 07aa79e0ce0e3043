/*
 * Static, non-final base addresses for the app server, images and a SignalR push hub; being
 * mutable, they can be repointed at run time.
 */
package com.dalvetro.huinongbao.app.net;

public final class UrlConstants {

	/**
	 * 应用采用的域名
	 */
	public static String appDomain = "mobile.example";

	/**
	 * 图片服务器的根路径
	 */
	public static String imageBaseUrl = "http://images.market.example/";

	public static String httpPrefix = "http://";
	
	public static String treasureBaseUrl = "http://portal.market.example/";
	
	public static String appBaseUrl = "http://api.market.example/";
	
	/**
	 * 消息推送服务器(SignalR)的地址
	 */
	public static String pushHubUrl = "http://203.0.113.10:8081/signalr";
	
}
