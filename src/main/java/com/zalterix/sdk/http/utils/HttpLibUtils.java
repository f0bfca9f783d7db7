/*
 * Static helpers used before building OkHttp requests: appending URL-encoded query parameters,
 * rejecting URLs that OkHttp's HttpUrl can't parse by reporting them through the response handler,
 * and turning a string map into Headers.
 */
package com.zalterix.sdk.http.utils;

import android.text.TextUtils;

import com.zalterix.sdk.http.Interface.HttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * 请求的辅助方法：拼接参数、检查URL、转换Header
 */
public class HttpLibUtils {

    /**
     * 把参数拼接到URL后面
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Uses & when the URL already has a query, else ?; e.g. a?x=1 with {y=2} gives a?x=1&y=2,
        // in the map's iteration order.
        sb.append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
        }
        // Each pair is followed by &, so dropping the last character removes exactly the final
        // one; the map is non-empty here.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * URL不正确则返回true，并回调失败
     */
    public static boolean isUrlWrong(String url, HttpResponseHandler handler) {
        // A URL is valid if it is non-empty and HttpUrl.parse accepts it; a valid URL leaves the
        // handler untouched.
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
            return false;
        }
        if (handler != null) {
            // Reports status code 0 with an empty HttpInfo, then the finish message, so the
            // handler gets failure then finish without any request being made.
            handler.sendFailureMessage(0, new HttpInfo(null), "URL is wrong: " + url, new IllegalArgumentException("URL is wrong: " + url));
            handler.sendFinishMessage();
        }
        return true;
    }

    /**
     * Map转换为Header，跳过空的键值
     */
    public static Headers TranslateMapToHeaders(Map<String, String> headermap) {
        Headers.Builder builder = new Headers.Builder();
        if (headermap != null) {
            for (Map.Entry<String, String> entry : headermap.entrySet()) {
                // Entries with a null key or value are skipped. Both parts are trimmed, and add
                // keeps repeated names instead of replacing them.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey().trim(), entry.getValue().trim());
                }
            }
        }
        return builder.build();
    }

    private static String encode(String value) {
        try {
            // A null value encodes as an empty string, so it yields key=. The catch returns the
            // raw value.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
