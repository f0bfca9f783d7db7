/*
 * Regex checks for mobile numbers and email addresses; null input returns false.
 */
package com.zalterix.sdk.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 是否为手机号：1开头的11位数字
     */
    public static boolean isMobile(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}
