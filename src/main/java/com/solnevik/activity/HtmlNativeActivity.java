/*
 * Web page opened from a native entry; only its back button gets its own listener.
 */
package com.solnevik.activity;

import android.os.Bundle;

/**
 * 原生入口打开的网页
 */
public class HtmlNativeActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setOnClickListener(new HtmlNativeBackListener(this));
    }
}
