/*
 * Gives live pages a full-screen loading overlay that is created on the first showLoading, laid
 * over the content and reused after that.
 */
package com.zalterix.sdk.live.lib.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.zalterix.sdk.live.lib.ui.widget.LiveLoadingView;

/**
 * 直播页面基类：全屏加载框
 */
public class LiveBaseActivity extends AppCompatActivity {
    private LiveLoadingView loadingView;

    public void showLoading() {
        // The overlay is added only once. Later calls only show it again, so repeated calls never
        // stack overlays.
        if (loadingView == null) {
            loadingView = new LiveLoadingView(this);
            addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.show();
    }

    public void hideLoading() {
        // Before any showLoading there is nothing to hide, so the call does nothing.
        if (loadingView != null) {
            loadingView.hide();
        }
    }
}
