/*
 * Accepts this package's FormatStrategy, which is also the library's FormatStrategy, and passes it
 * unchanged to the library adapter.
 */
package com.zalterix.sdk.logger;

/**
 * 按 FormatStrategy 把日志输出到 logcat（com.orhanobut.logger.AndroidLogAdapter）
 */
public class AndroidLogAdapter extends com.orhanobut.logger.AndroidLogAdapter {

    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}
