/*
 * Extends AbstractWebView. It turns JavaScript on once the parent's setup is done, publishes
 * request headers to the page before each load that carries them, and builds the user-agent string
 * from key and value pairs.
 */
package com.zalterix.sdk.webview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class YXTWebView extends AbstractWebView {

    public String webViewUserAgent= "";

    public YXTWebView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    public YXTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public YXTWebView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context mContext) {
        super.init(mContext);
        // Set after super.init, so it applies on top of whatever settings the parent's setup
        // leaves.
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {


        // exposes the headers to the page as window.yxtappsetup()
        loadUrl("javascript:window.yxtappsetup = function(){return " +  NBSJSONObjectInstrumentation.toString(new JSONObject(additionalHttpHeaders)) + "}");
        // The javascript: load is issued first, so the header function is queued ahead of the page
        // load itself.
        super.loadUrl(url, additionalHttpHeaders);

    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public void setUserAgent(LinkedHashMap<String,String> userAgent){
        // Starts with a space to separate the pairs from the base string. With {yxtapp: 2.1} and
        // File.separator being "/" on Android, the loop gives " yxtapp/2.1;".
        String appendUserAgent = " ";
        if(userAgent!=null && !userAgent.isEmpty()){
            for(Map.Entry<String,String> entry : userAgent.entrySet()){
                appendUserAgent+=entry.getKey()+File.separator+entry.getValue()+";";
            }
        }
        // Drops the last character: the trailing semicolon, or the lone space when the map is null
        // or empty, which leaves an empty suffix.
        appendUserAgent = appendUserAgent.substring(0,appendUserAgent.length()-1);
        // A new base is taken only while the current string lacks yxtapp, so a repeated call
        // replaces the suffix instead of stacking it.
        if (!getSettings().getUserAgentString().contains("yxtapp")) {
            webViewUserAgent = getSettings().getUserAgentString();
        }
        getSettings().setUserAgentString(webViewUserAgent +appendUserAgent);

    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);

    }
}
