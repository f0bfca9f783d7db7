/*
 * Serializable pair of an HTTP status code and a response body. Both are set once in the
 * constructor and have no setters, and since it is Serializable, ACache.put accepts it.
 */
package com.zalterix.sdk.http.model;

import java.io.Serializable;

/**
 * 缓存的HTTP数据：状态码和响应内容
 */
public class ACacheModel implements Serializable {

    private int code;
    private String responseBody;

    public ACacheModel(int code, String responseBody) {
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
