/*
 * Gives the AbstractX5WebView subclass the same JavaScript switch and pair-based user-agent
 * building as the AbstractWebView subclass, on top of the inherited prompt protocol handling.
 */
package com.zalterix.sdk.webview;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class YXTX5WebView extends AbstractX5WebView {

    public String webViewUserAgent= "";

    public YXTX5WebView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    public YXTX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public YXTX5WebView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context mContext) {
        super.init(mContext);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setUserAgent(LinkedHashMap<String,String> userAgent){
        String appendUserAgent = " ";
        if(userAgent!=null && !userAgent.isEmpty()){
            for(Map.Entry<String,String> entry : userAgent.entrySet()){
                appendUserAgent+=entry.getKey()+File.separator+entry.getValue()+";";
            }
        }
        // Removes the trailing semicolon, or the lone space when no pairs are given, so an empty
        // map leaves the base string unchanged.
        appendUserAgent = appendUserAgent.substring(0,appendUserAgent.length()-1);
        // A string that already contains yxtapp keeps the stored base, so every call rebuilds from
        // that same base string.
        if (!getSettings().getUserAgentString().contains("yxtapp")) {
            webViewUserAgent = getSettings().getUserAgentString();
        }
        getSettings().setUserAgentString(webViewUserAgent +appendUserAgent);

    }

    @Override
    public int getWebScrollY(){
        return super.getWebScrollY();
    }
}
