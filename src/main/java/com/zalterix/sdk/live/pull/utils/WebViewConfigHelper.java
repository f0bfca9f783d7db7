/*
 * Turns on JavaScript and DOM storage, and uses a wide viewport in overview mode so pages fit the
 * screen width.
 */
package com.zalterix.sdk.live.pull.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 通用配置
 */
public class WebViewConfigHelper {

    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for pages to call bridges such as the one LiveWaitingActivity adds.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
