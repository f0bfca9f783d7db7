/*
 * Web page activity for images; it differs from the base only in its back button listener.
 */
package com.solnevik.activity;

import android.os.Bundle;

/**
 * 图片页面
 */
public class ImageLoadActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setOnClickListener(new ImageLoadBackListener(this));
    }
}
