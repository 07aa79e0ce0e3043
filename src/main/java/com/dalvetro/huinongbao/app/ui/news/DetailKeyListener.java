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
        // Acts only on key-down, so one press finishes the activity once instead of again on
        // key-up.
        if (event.getAction() == 0 && (keyCode == 4 || this.activity.webView.canGoBack())) {
            this.activity.finish();
            return true;
        }
        return false;
    }
}
