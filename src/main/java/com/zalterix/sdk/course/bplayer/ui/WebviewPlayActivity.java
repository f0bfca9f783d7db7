/*
 * Opens the page named in the launching intent inside one web view. Back walks that page's history
 * before it closes the activity.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.webview.YXTWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 广告链接页：打开 KEY_URL 指向的网页，标题为 KEY_TITLE
 */
public class WebviewPlayActivity extends Activity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    @BindView(R.id.webview_test)
    YXTWebView webview_t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_player_activity_webview);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // Without the extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        webview_t.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps back while the web view reports history; only when none is left does the
        // activity close.
        if (webview_t.canGoBack()) {
            webview_t.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
