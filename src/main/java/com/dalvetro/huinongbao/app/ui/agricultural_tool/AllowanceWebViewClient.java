/*
 * Keeps link navigation inside the allowance WebView and shows a short toast with the description
 * on load errors.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class AllowanceWebViewClient extends WebViewClient {
    	final AllowanceWebViewActivity activity;

    	AllowanceWebViewClient(AllowanceWebViewActivity activity) {
			this.activity = activity;
		}

    	@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(activity.getApplicationContext(),
					"Oh no! " + description, Toast.LENGTH_SHORT).show();
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the URL in this same view, and returning true stops the system from handing it
			// elsewhere.
			view.loadUrl(url);
			return true;
		}
}
