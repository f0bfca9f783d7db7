/*
 * Shows an ad page in a WebView, with a loading indicator and an error layout that replaces the
 * WebView when a load fails. setAdUrl shows the loader and loads the URL. AdWebViewClient hides
 * the loader when a page finishes or errors, and on an error it loads about:blank and shows the
 * error layout. hide and clearAdUrl unload the page by loading about:blank. History is cleared
 * after loads and after a blank page, so handleBackPress does not step back onto the blank page or
 * an earlier ad.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.task.UiThreadHelper;
import com.zalterix.sdk.live.lib.ui.widget.IVisibleView;
import com.zalterix.sdk.live.lib.ui.widget.LiveLoadingView;
import com.zalterix.sdk.live.lib.utils.ViewHelper;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.utils.WebViewConfigHelper;

public class LiveAdLayout extends FrameLayout implements IVisibleView {

    /**
     * Loaded to unload the current page. onPageFinished also uses it to spot the page that follows
     * a blank.
     */
    private static String URL_BLANK = "about:blank";

    private Context context;
    private WebView adWebView;
    private ViewGroup adErrorLayout;
    private LiveLoadingView loadingView;
    private String currentUrl = "";
    private String lastUrl = "";

    public LiveAdLayout(Context context) {
        this(context, null);
    }

    public LiveAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_ad_live_pull_yxtsdk, null);
        addView(view);
        initView(view);
        bindListener();
    }

    private void initView(View view) {
        adWebView = view.findViewById(R.id.ad_content_view);
        adErrorLayout = view.findViewById(R.id.error_layout);
        loadingView = view.findViewById(R.id.view_loading);
        initWebViewConfig();
    }

    private void bindListener() {
        // Setting even a null click listener makes this layout clickable, so touches on it do not
        // fall through to views underneath.
        setOnClickListener(null);
    }

    private void initWebViewConfig() {
        WebViewConfigHelper.initWebView(adWebView);
        adWebView.setWebViewClient(new AdWebViewClient());
    }

    @Override
    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        if (!isShow()) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (isShow()) {
            setVisibility(View.GONE);
        }
        // about:blank is loaded even when the view was already hidden. History is cleared 500 ms
        // later, after the blank load has had time to be recorded.
        adWebView.loadUrl(URL_BLANK);
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                adWebView.clearHistory();
            }
        }, 500);
    }

    public void setAdUrl(String adUrl) {
        loadingView.show();
        loadWebView(adUrl);
    }

    public void clearAdUrl() {
        if (adWebView != null) {
            adWebView.loadUrl(URL_BLANK);
        }
    }

    private void loadWebView(final String adUrl) {
        showWebView();
        adWebView.loadUrl(adUrl);
        adWebView.setFocusableInTouchMode(true);
        adWebView.setFocusable(true);
        adWebView.requestFocus();
        // The delayed clear stops back presses from returning to the page that was shown before
        // this ad.
        UiThreadHelper.postDelayed(() -> adWebView.clearHistory(), 500);
    }

    private void showWebView(){
        adWebView.setVisibility(View.VISIBLE);
        adErrorLayout.setVisibility(View.GONE);
    }

    private void loadErrorView(){
        showErrorView();
    }

    private void showErrorView() {
        adWebView.setVisibility(View.GONE);
        adErrorLayout.setVisibility(View.VISIBLE);
    }

    public boolean handleBackPress() {
        // Back is consumed only while the WebView is visible and has history. A false return lets
        // the caller handle the press.
        if (ViewHelper.isVisible(adWebView) && adWebView.canGoBack()) {
            adWebView.goBack();
            return true;
        }
        return false;
    }


    private class AdWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LiveLog.d("test", "onPageStarted: url = " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LiveLog.d("test", "onReceivedError: failingUrl = " + failingUrl);
            loadingView.hide();
            // The failed page is replaced with about:blank before the error layout is shown.
            view.loadUrl(URL_BLANK);
            loadErrorView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LiveLog.d("test", "onPageFinished: url = " + url);
            loadingView.hide();
            // Shifts the last two finished URLs. Example: about:blank finishes (current=blank),
            // then the ad finishes (last=blank, current=ad), and history is cleared so back cannot
            // reach the blank page.
            lastUrl = currentUrl;
            currentUrl = url;
            if (URL_BLANK.equals(lastUrl)) {
                adWebView.clearHistory();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself.
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            LiveLog.d("test", "doUpdateVisitedHistory: url = " + url);
        }
    }

}
