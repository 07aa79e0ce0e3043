package com.dalvetro.huinongbao.app.widget;

/**
 * Callback for taps on images in a WebView. It receives the tapped image's url.
 */
public interface OnWebViewImageListener {
	/**
	 * Called when image in WebView was clicked
	 * 
	 * @param url
	 *            clicked image url
	 */
	void onImageClick(String url);
}
