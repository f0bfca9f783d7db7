/*
 * Converts between dp and px for menu sizing: dp2px delegates to the shared display helper, while
 * px2dip divides by screen density itself.
 */
package com.zalterix.sdk.ui.feedback;

import android.content.Context;

import com.zalterix.sdk.ui.util.DisplayUiMetricsUtils;

/**
 * 菜单尺寸换算 dp/px
 */
public class MenuPlusUtil {

    public static int dp2px(Context context, float dpValue) {
        return DisplayUiMetricsUtils.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest integer; for
        // example, 31px at density 2.0 gives 15.5 + 0.5 = 16.
        return (int) (pxValue / scale + 0.5f);
    }
}
