/*
 * Treats null, empty and whitespace-only strings as empty; for example "  " counts as empty.
 */
package com.zalterix.sdk.course.download.utils;

/**
 * 字符串判空
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
