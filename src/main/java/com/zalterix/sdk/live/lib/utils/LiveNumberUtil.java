/*
 * Parses decimal integer text and returns NULL_INT (-1) instead of throwing on input that cannot
 * be parsed.
 */
package com.zalterix.sdk.live.lib.utils;

public class LiveNumberUtil {
    public static final int NULL_INT = -1;
    
    private LiveNumberUtil() {}

    public static int getInt(String s) {
        int v = NULL_INT;
        try {
            v = Integer.valueOf(s);
        } catch (NumberFormatException e) {
        }
        return v;
    }
}
