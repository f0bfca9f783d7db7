/*
 * Shows toasts from text or string resources. Every overload ends in one method that skips the
 * toast when the context is null or the text is empty.
 */
package com.zalterix.sdk.live.lib.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class LiveToastUtil {
    private LiveToastUtil() {
    }

    public static void showToast(Context context, String text, int duration) {
        if (context != null && CommonUtil.isValid(text)) {
            // Uses the application context so the toast doesn't hold on to the calling Activity.
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }

    public static void showToast(Context context, @StringRes int resId, int duration) {
        if (context != null) {
            // Resolving the id first lets an empty resource string be skipped by the same text
            // check.
            showToast(context, context.getString(resId), duration);
        }
    }

    public static void showShortToast(Context context, @StringRes int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, @StringRes int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }
}
