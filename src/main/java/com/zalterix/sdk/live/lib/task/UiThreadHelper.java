/*
 * Runs work on the main thread through one Handler bound to the main Looper, so any thread can
 * post UI work, either at once or after a delay.
 */
package com.zalterix.sdk.live.lib.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class UiThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHelper() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
