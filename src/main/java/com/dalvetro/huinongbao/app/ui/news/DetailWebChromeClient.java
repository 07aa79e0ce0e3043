/*
 * Chrome client that calls the activity's dismissProgress once the page reports full progress.
 */
package com.dalvetro.huinongbao.app.ui.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DetailWebChromeClient extends WebChromeClient {
    final NewsDetailActivity activity;

    DetailWebChromeClient(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100 and only 100 triggers dismissal, so partial updates leave
        // the indicator as it was.
        if (newProgress == 100) {
            this.activity.dismissProgress();
        }
    }
}
