/*
 * Converts dp to px with the system display density, rounding to nearest.
 */
package com.zalterix.sdk.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class SizeUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // For example, 10.2dp at density 3.0 gives 30.6 + 0.5 = 31.1, which truncates to 31.
        return (int) (dpValue * scale + 0.5f);
    }
}
