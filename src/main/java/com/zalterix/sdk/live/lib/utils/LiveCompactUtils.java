/*
 * Rescales Android display density so that dp-sized layouts match a fixed design width, either for
 * one activity's resources or for the whole application. Each compact method reads the screen
 * pixel size from the application-wide DisplayMetrics and divides a chosen edge by the design
 * width. It rounds the result to two decimals and writes it into density, densityDpi and
 * scaledDensity. updateLocal captures the system's original density and scaledDensity once, in
 * static fields. These are later used to keep the user's font-scale ratio and to restore an
 * activity's metrics.
 */
package com.zalterix.sdk.live.lib.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zalterix.sdk.live.lib.LiveLibManager;

import java.text.NumberFormat;
import java.util.Locale;

public class LiveCompactUtils {

    /**
     * Zero means nothing has been captured yet. updateLocal fills both fields on its first call
     * and never refreshes them afterwards.
     */
    private static float mNonCompatDensity; // 系统默认值，用于恢复
    private static float mNonCompatScaledDensity;
    private static int DEFAULT_DESIGN_WIDTH = 360;
    private static int DEFAULT_DESIGN_HEIGHT = 640;

    private LiveCompactUtils() {
    }

    public static void compactUI(Activity activity) {
        compactUI(activity, true, DEFAULT_DESIGN_WIDTH);
    }

    /**
     * 界面适配，宽度和densityDpi等比
     *
     * @param activity    当前界面
     * @param isMin       设计图是否基于最小宽度
     * @param designWidth 设计图基于宽度
     */
    public static void compactUI(Activity activity, boolean isMin, int designWidth) {
        DisplayMetrics appDisplayMetrics = LiveLibManager.getContext().getResources().getDisplayMetrics();
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        int length;
        if (isMin) {
            // isMin picks the shorter edge, so the same physical edge is used in either
            // orientation. For example, a 1080x1920 screen with design width 360 gives density 3.0
            // and densityDpi 480.
            length = Math.min(appDisplayMetrics.widthPixels, appDisplayMetrics.heightPixels);
        } else {
            length = Math.max(appDisplayMetrics.widthPixels, appDisplayMetrics.heightPixels);
        }
        float newDensity = length * 1.0f / designWidth;
        newDensity = getFormatValue(newDensity);
        activityDisplayMetrics.density = newDensity;
        activityDisplayMetrics.densityDpi = (int) (160 * newDensity);

        // This must run before scaledDensity is derived. On the very first call the stored values
        // would still be zero, and the ratio would not be a number.
        updateLocal();
        // Preserves the system font scale. For example, a system density of 2.75 with
        // scaledDensity 3.025 (font scale 1.1) and a new density of 3.0 gives 3.3.
        activityDisplayMetrics.scaledDensity = getFormatValue(mNonCompatScaledDensity / mNonCompatDensity * newDensity);
    }

    public static void compactApp() {
        compactApp(DEFAULT_DESIGN_WIDTH);
    }

    /**
     * 应用适配，最小边宽度和densityDpi等比
     *
     * @param designWidth 设计图基于宽度
     */
    public static void compactApp(int designWidth) {
        DisplayMetrics appDisplayMetrics = LiveLibManager.getContext().getResources().getDisplayMetrics();
        // Runs before the application metrics are overwritten, so the captured originals are the
        // system values and not already-scaled ones.
        updateLocal();
        float newDensity = Math.min(appDisplayMetrics.widthPixels, appDisplayMetrics.heightPixels) * 1.0f / designWidth;
        newDensity = getFormatValue(newDensity);
        appDisplayMetrics.density = newDensity;
        appDisplayMetrics.densityDpi = (int) (160 * newDensity);
        appDisplayMetrics.scaledDensity = getFormatValue(mNonCompatScaledDensity / mNonCompatDensity * newDensity);
    }

    /**
     * 取消界面适配，恢复系统默认值
     *
     * @param activity 当前界面
     */
    public static void cancelCompactUI(Activity activity) {
        LiveLibManager.getContext().getResources().getDisplayMetrics();
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        updateLocal();
        // Restores from the values captured on first use, so a later compactApp call on the
        // application metrics does not change what is restored here.
        activityDisplayMetrics.density = mNonCompatDensity;
        activityDisplayMetrics.densityDpi = (int) (160 * mNonCompatDensity);
        activityDisplayMetrics.scaledDensity = mNonCompatScaledDensity;
    }

    /**
     * 更新本地值用于计算
     */
    private static void updateLocal() {
        if (mNonCompatDensity == 0) {
            // 初始化的时候赋值
            DisplayMetrics appDisplayMetrics = LiveLibManager.getContext().getResources().getDisplayMetrics();
            mNonCompatDensity = appDisplayMetrics.density;
            mNonCompatScaledDensity = appDisplayMetrics.scaledDensity;
        }
    }

    /**
     * decimal format 2
     *
     * @param value 原始值
     * @return 保留两位小数后的值
     */
    private static float getFormatValue(float value) {
        // Locale.US forces a dot as the decimal separator so that Float.valueOf can parse the text
        // back. At most two fraction digits are kept, so 3.3333 becomes "3.33".
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        String retStr = nf.format(value);
        return Float.valueOf(retStr);
    }

}
