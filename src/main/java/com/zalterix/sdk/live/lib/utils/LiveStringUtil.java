/*
 * Thin null-safe string checks built on TextUtils.
 */
package com.zalterix.sdk.live.lib.utils;

import android.text.TextUtils;

public class LiveStringUtil {
    private LiveStringUtil() {}

    public static boolean isValid(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(String s){
        return TextUtils.isEmpty(s);
    }

    public static boolean equals(CharSequence s1, CharSequence s2){
        return TextUtils.equals(s1, s2);
    }

    /**
     * Also rejects whitespace-only text: "  " is valid but not strictly valid.
     */
    public static boolean isStrictValid(String s){
        return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim());
    }
}
