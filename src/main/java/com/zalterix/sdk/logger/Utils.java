/*
 * Gets a throwable's stack trace text from android.util.Log.
 */
package com.zalterix.sdk.logger;

/**
 * 日志工具方法
 */
public class Utils {

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
