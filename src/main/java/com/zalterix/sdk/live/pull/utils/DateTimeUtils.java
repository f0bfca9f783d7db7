/*
 * Formats epoch milliseconds as 24-hour "HH:mm" in the device time zone; for example, 0 in a UTC+8
 * zone gives "08:00".
 */
package com.zalterix.sdk.live.pull.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateTimeUtils {

    /**
     * 时间戳（毫秒）转为 时:分
     */
    public static String timesToTime(long times) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(times));
    }
}
