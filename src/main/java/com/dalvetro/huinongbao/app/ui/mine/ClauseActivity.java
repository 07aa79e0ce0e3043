/*
 * Shows the static terms-of-service page under its title; it sends no requests, so handleMessage
 * does nothing and returns false.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import android.os.Bundle;
import android.os.Message;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.ui.BaseActivity;

/**
 * 服务条款与协议
 */
public class ClauseActivity extends BaseActivity {

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clause);
        setTitle("服务条款与协议");
    }

}
