package com.dalvetro.huinongbao.app.ui.news;

import android.view.KeyEvent;
import android.view.View;

final class DetailKeyListener implements View.OnKeyListener {
    final NewsDetailActivity activity;

    DetailKeyListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key-down, so one press goes back once instead of again on key-up. Back
        // with no page to return to, and every other key, are left to the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
            return true;
        }
        return false;
    }
}
