/*
 * Web page that replaces the back button's listener with ARewardBackListener after the base
 * onCreate has built the views.
 */
package com.solnevik.activity;

import android.os.Bundle;

/**
 * 打赏页面
 */
public class ARewardActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setOnClickListener(new ARewardBackListener(this));
    }
}
