/*
 * Converts dp to pixels and reads the screen size, status bar height, dimension resources and
 * orientation from a Context's resources.
 */
package com.zalterix.sdk.live.lib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.DimenRes;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 5
        // dp at density 2.75 is 13.75, plus 0.5 is 14.25, which truncates to 14.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        // Forwards to the float version so that both overloads round the same way.
        return dp2px(context, (float) dpValue);
    }

    public static int getPixelFromId(Context context, @DimenRes int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's own dimen by name. An id of 0 means it wasn't found, and 0 is
        // returned as the height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isPortrait(Context context) {
        // Anything that isn't landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
