/*
 * Takes over every link in the news detail WebView: detail links are rewritten onto a fixed news
 * host, other links are reloaded as they are, and both get a flag query parameter. pendingReload,
 * set for each link, lets onPageFinished reload the stored article when the view returns to
 * about:blank.
 */
package com.dalvetro.huinongbao.app.ui.news;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {
    final NewsDetailActivity activity;

    DetailWebViewClient(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Marks that the article has been left; loadContent clears it once the article is shown
        // again.
        this.activity.pendingReload = true;
        String param = "";
        if (url.contains("/news/detail/")) {
            int i = url.indexOf("/news/detail/");
            // For a URL ending in /news/detail/42?a=1, param is "42?a=1" and the loaded URL is the
            // host's /news/42?a=1&flag.
            param = url.substring(i + "/news/detail/".length());
            if (param != null) {
                // Both branches add the parameter flag to the loaded URL's query.
                url = "http://m.farmnews.example/news/" + param + (param.contains("?") ? "&flag" : "?flag");
                // Unlike the branch below, detail links hide the header without calling
                // showProgress.
                this.activity.hideContent();
                view.loadUrl(url);
            }
        } else {
            this.activity.hideContent();
            this.activity.showProgress();
            this.activity.webView.loadUrl(String.valueOf(url) + (url.contains("?") ? "&flag" : "?flag"));
        }
        // Returning true keeps the WebView from loading the tapped URL itself, since the rewritten
        // one has been loaded instead.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.dismissProgress();
        // returning to the blank page after following a link shows the article again
        if (this.activity.pendingReload && url.contains("about:blank")) {
            this.activity.loadContent(this.activity.content, this.activity.webView);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.dismissProgress();
    }
}
