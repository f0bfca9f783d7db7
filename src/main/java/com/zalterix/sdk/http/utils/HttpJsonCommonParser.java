/*
 * Wraps one static Gson shared by all callers for converting objects to JSON and back; getGson
 * hands out that same instance.
 */
package com.zalterix.sdk.http.utils;

import com.google.gson.Gson;

/**
 * JSON 与对象的转换
 */
public class HttpJsonCommonParser {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String getString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T getResponse(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
