/*
 * Reads device and host-app facts: brand, model and OS release from Build, the ANDROID_ID setting,
 * and the version code and name from the package's PackageInfo. Both version lookups use one
 * helper that turns a null context or a missing package into null, and the callers turn that into
 * an empty string. getVersionName uses the library's stored context instead of a passed one.
 */
package com.zalterix.sdk.live.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zalterix.sdk.live.lib.LiveLibManager;

/**
 * 设备信息
 */
public class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 客户端设备（品牌 型号）
     */
    public static String getClientDevice() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOSVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An unreadable package gives "", never null. Otherwise the int code becomes its decimal
        // text, for example "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * 宿主应用版本名
     */
    public static String getVersionName() {
        // Uses LiveLibManager's stored context, so the result is "" while that context is null.
        PackageInfo info = getPackageInfo(LiveLibManager.getContext());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 asks only for the basic PackageInfo, which already holds the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
