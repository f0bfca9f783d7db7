/*
 * Shares one Gson instance for parsing JSON into a given class and for serializing any object back
 * to JSON.
 */
package com.zalterix.sdk.live.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson 解析工具
 */
public class GSONUtil {
    private static final Gson GSON = new Gson();

    private GSONUtil() {
    }

    /**
     * @return 解析结果，内容为空或格式错误时返回 null
     */
    public static <T> T getResponse(String response, Class<T> clazz) {
        // Null or empty input returns null without calling Gson.
        if (!CommonUtil.isValid(response)) {
            return null;
        }
        try {
            return GSON.fromJson(response, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
