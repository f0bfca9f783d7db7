package com.zalterix.sdk.ui.util;

import android.content.Context;

/**
 * 描    述: dp/px 换算
 * <p>
 * 注    意: dpi(每英寸的点数)指的是每英寸上点的数目（密度）
 * px ( pixel , 1 px = 1 pixel = 1个点 )
 * dp( dip, 1 dp = 1 dip = 1英寸下的 1/160 )
 * <p>
 * 常见的 dpi 时有以下5个区间:
 * 密度值     意义                屏幕直接近似值
 * dpi<120	ldpi(低密度)	        240x320
 * dpi<160	mdpi(中密度)	        320x480
 * dpi<240          hdpi(高密度)	        480x800
 * dpi<320          xhdpi(加高密度)	    720x1280
 * dpi>=320	xxhdpi(超加高密度)    1080x1920
 */

public class DisplayUiMetricsUtils {
    /**
     * 根据手机的分辨率 (scale:0.75 / 1.0 / 1.5 / 2.0 一般都是这几种) 从 dp 的单位 转换成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 7dp at
        // density 1.5 gives 10.5 + 0.5, which becomes 11 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        Double pxd = dpValue * scale + 0.5;
        int px = pxd.intValue();
        return px;
    }
}
