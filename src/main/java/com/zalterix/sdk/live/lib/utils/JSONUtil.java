/*
 * Reads one key from a JSON object string without throwing, parsing the string again on each call.
 */
package com.zalterix.sdk.live.lib.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 取值工具
 */
public class JSONUtil {
    private JSONUtil() {
    }

    /**
     * @return json 中 key 的字符串值，没有或解析失败时返回 ""
     */
    public static String getString(String json, String key) {
        try {
            // optString gives "" for a missing key and returns a non-string value as its text
            // form.
            return new JSONObject(json).optString(key);
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    public static boolean hasKey(String json, String key) {
        try {
            // has is true even when the key maps to JSON null.
            return new JSONObject(json).has(key);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
