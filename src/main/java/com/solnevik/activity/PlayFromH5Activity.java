/*
 * Playback page opened from a web page; it only sets its own back button listener.
 */
package com.solnevik.activity;

import android.os.Bundle;

/**
 * 网页中打开的播放页面
 */
public class PlayFromH5Activity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setOnClickListener(new PlayFromH5BackListener(this));
    }
}
