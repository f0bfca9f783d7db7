/*
 * Web page activity that reads a type and pay codes from the intent and registers itself with the
 * App as the back-navigable page. It records each page title in order and uses its own listeners
 * for the back button and keys.
 */
package com.solnevik.activity;

import android.os.Bundle;

import com.solnevik.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 可逐级返回的网页：考试页、支付流程、标题栈
 */
public class HtmlBackActivity extends BaseWebViewActivity {

    boolean isExamSuccess;
    String type;
    int outPayCode;
    int payOk;
    List<String> titles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        outPayCode = getIntent().getIntExtra("outPayCode", 0);
        // Both pay codes default to 0 when the extras are absent.
        payOk = getIntent().getIntExtra("payOk", 0);
        super.onCreate(savedInstanceState);
        App.getInstance().setInstanceHtmlBack(this);
        btnBack.setOnClickListener(new HtmlBackBackListener(this));
        webView.setOnKeyListener(new HtmlBackBackKeyListener(this));
    }

    @Override
    void onTitle(String title) {
        // Each title is added before the base class handles it, so titles holds every title in
        // arrival order.
        titles.add(title);
        super.onTitle(title);
    }

    @Override
    protected void onDestroy() {
        // Clears the App reference only if it still points here.
        if (App.getInstance().getInstanceHtmlBack() == this) {
            App.getInstance().setInstanceHtmlBack(null);
        }
        super.onDestroy();
    }
}
