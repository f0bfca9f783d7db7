/*
 * Forwards info, error and debug messages to the SDK logger after cutting any tag longer than 23
 * characters to its first 23. A 30-character tag keeps characters 0 to 22; shorter tags pass
 * unchanged.
 */
package com.zalterix.sdk.course.lib.utils;

import com.zalterix.sdk.logger.Log;

/**
 * Description:将超过23个字符的log标签截断后再输出
 */
public class CourseLogUtil {
    private CourseLogUtil() {

    }

    public static void i(String Tag, String message) {
        String shortTag = Tag;
        // Tag must not be null, because its length is read first.
        if (Tag.length() > 23) {
            shortTag = Tag.substring(0, 23);
        }
        Log.i(shortTag, message);
    }

    public static void e(String Tag, String message, Throwable e) {
        String shortTag = Tag;
        if (Tag.length() > 23) {
            shortTag = Tag.substring(0, 23);
        }
        Log.e(shortTag, message, e);
    }

    public static void d(String Tag, String message) {
        String shortTag = Tag;
        if (Tag.length() > 23) {
            shortTag = Tag.substring(0, 23);
        }

        Log.d(shortTag, message);
    }


}
