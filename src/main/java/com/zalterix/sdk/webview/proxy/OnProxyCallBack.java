/*
 * Overrides the close and back protocol handlers so that, once setOpenProtolo(true) has been
 * called, either one finishes the Activity hosting the web view; while the flag is false, both do
 * nothing.
 */
package com.zalterix.sdk.webview.proxy;

import android.app.Activity;
import android.view.View;

import com.zalterix.sdk.webview.javapoet.OnProxyCallBackBase;
import com.zalterix.sdk.webview.model.ProtocolModel;

import org.json.JSONException;

/**
 * 对外公开协议类
 */

public class OnProxyCallBack extends OnProxyCallBackBase {
    boolean isOpenProtolo=false;
    public void setOpenProtolo(boolean openProtolo) {
        isOpenProtolo = openProtolo;
    }

    @Override
    public void ui_navigation_close(View webView, ProtocolModel protocolModel) throws JSONException {
        // The view's Context is cast to Activity, so a web view built on any other kind of Context
        // makes this throw ClassCastException.
        if(isOpenProtolo){
            ((Activity)webView.getContext()).finish();
        }


    }

    @Override
    public void ui_navigation_back(View webView, ProtocolModel protocolModel) throws JSONException {
        if(isOpenProtolo){
            ((Activity)webView.getContext()).finish();
        }
    }
}
