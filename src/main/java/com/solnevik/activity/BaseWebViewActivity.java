/*
 * Shows a URL in a WebView with JavaScript on and the app's user agent, and puts the page title
 * into the toolbar. The page registers itself in App, and the Back key steps back through web
 * history before leaving. Screen rotation and sharing are decided by matching URLs against
 * comma-separated lists kept in SharedPreferences under enabledrotatescreen and shareUrl.
 * Subclasses call this onCreate first and then replace listeners on btnBack or other views.
 */
package com.solnevik.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.Utils;

/**
 * 网页页面：按App的UA打开url，返回键和"…"菜单
 */
public class BaseWebViewActivity extends BaseActivity {

    BaseWebViewActivity instance;
    SharedPreferencesUtil spf;
    WebView webView;
    TextView toolbarTitle;
    /**
     * Package-visible so that ARewardActivity and BindMobileActivity can replace its click
     * listener after super.onCreate.
     */
    View btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        instance = this;
        spf = new SharedPreferencesUtil(this);
        App.getInstance().setBaseWebViewActivity(this);
        btnBack = findViewById(R.id.web_back);
        toolbarTitle = (TextView) findViewById(R.id.web_title);
        webView = (WebView) findViewById(R.id.web_view);
        btnBack.setOnClickListener(new BaseWebViewBackListener(this));
        findViewById(R.id.web_menu).setOnClickListener(new BaseWebViewMenuListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        new Utils(this).initUA(this, webView);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitle(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded and the orientation is left unchanged.
        if (url != null) {
            // Allows sensor rotation only when the url contains an entry from enabledrotatescreen;
            // otherwise the screen is locked to portrait.
            setRequestedOrientation(inList("enabledrotatescreen", url)
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            new Utils(this).loadUrlHttp(webView, url, "");
        }
    }

    void onTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * 当前页面是否允许分享（GetAllUrls保存的shareUrl）
     */
    public boolean shareShow() {
        return webView.getUrl() != null && inList("shareUrl", webView.getUrl());
    }

    /**
     * 返回地址是否允许分享
     */
    public boolean shareShowGoback(String backUrl) {
        // An empty backUrl never matches; any other value gets the same list check as shareShow.
        return !"".equals(backUrl) && inList("shareUrl", backUrl);
    }

    /**
     * spf中以逗号分隔的地址列表（首项为占位firstfornull）是否包含url
     */
    private boolean inList(String key, String url) {
        // Index 0 is skipped because the stored list begins with a placeholder, and empty entries
        // are skipped because every string contains the empty string. Matching is a
        // case-insensitive substring test: with "p,/course/", the url "/app/Course/1" matches. A
        // missing preference splits into one element, so the loop never runs and the result is
        // false.
        String[] urls = spf.getString(key, "").split(",");
        for (int i = 1; i < urls.length; i++) {
            if (!"".equals(urls[i]) && url.toLowerCase().contains(urls[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分享当前页面
     */
    public void umengShrare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, toolbarTitle.getText().toString());
        intent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        startActivity(Intent.createChooser(intent, toolbarTitle.getText()));
    }

    @Override
    public void onBackPressed() {
        // Closes the page only when the WebView has no history left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the App slot only if it still refers to this page, so a newer web page stays
        // registered.
        if (App.getInstance().getBaseWebViewActivity() == this) {
            App.getInstance().setBaseWebViewActivity(null);
        }
        super.onDestroy();
    }
}
