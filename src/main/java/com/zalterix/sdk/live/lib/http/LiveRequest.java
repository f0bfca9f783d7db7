/*
 * Bundles everything needed to send one HTTP request through LiveHttpClient: the mode, the URL,
 * the header, URL and body maps, and the response callback. Keeping them together lets the same
 * request be sent again on retry, with requestCount tracking the attempts.
 */
package com.zalterix.sdk.live.lib.http;

import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;

import java.util.Map;

/**
 * 一次请求的参数（重试时复用）
 */
public class LiveRequest {
    private LiveHttpClient.MODE mode;
    private String url;
    private Map<String, String> headerMap;
    /**
     * String-valued parameters named for the URL, kept separate from bodyMap, which accepts any
     * Object values.
     */
    private Map<String, String> urlMap;
    private Map<String, Object> bodyMap;
    /**
     * Keeping the caller's handler here lets a retried request report to the same callback.
     */
    private TextHttpResponseHandler callback;
    // 已重试次数
    private int requestCount;

    public LiveHttpClient.MODE getMode() {
        return mode;
    }

    public void setMode(LiveHttpClient.MODE mode) {
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public Map<String, String> getUrlMap() {
        return urlMap;
    }

    public void setUrlMap(Map<String, String> urlMap) {
        this.urlMap = urlMap;
    }

    public Map<String, Object> getBodyMap() {
        return bodyMap;
    }

    public void setBodyMap(Map<String, Object> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public TextHttpResponseHandler getCallback() {
        return callback;
    }

    public void setCallback(TextHttpResponseHandler callback) {
        this.callback = callback;
    }

    public int getRequestCount() {
        return requestCount;
    }

    /**
     * Nothing in this class bounds or increments the count; whoever retries must set it.
     */
    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }
}
