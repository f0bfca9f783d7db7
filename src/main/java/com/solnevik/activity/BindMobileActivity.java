/*
 * Web page for binding a phone number. It replaces the back listener, shows the web_close view and
 * wires that view to BindMobileCloseListener.
 */
package com.solnevik.activity;

import android.os.Bundle;

import com.solnevik.R;

/**
 * 绑定手机号页面，关闭后回到首页
 */
public class BindMobileActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setOnClickListener(new BindMobileBackListener(this));
        findViewById(R.id.web_close).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.web_close).setOnClickListener(new BindMobileCloseListener(this));
    }
}
