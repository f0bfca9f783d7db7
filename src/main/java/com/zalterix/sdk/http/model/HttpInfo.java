/*
 * Wraps an OkHttp Headers object in a private field that has no accessor.
 */
package com.zalterix.sdk.http.model;

import okhttp3.Headers;

/**
 * 请求返回的Header信息
 */
public class HttpInfo {

    private Headers headers;

    public HttpInfo(Headers headers) {
        this.headers = headers;
    }
}
