/*
 * Holds the Application for helpers that take no Context. init stores the application context.
 * getApp otherwise obtains the application by reflection on ActivityThread.currentApplication and
 * caches it. If the reflection fails, it throws an IllegalStateException.
 */
package com.zalterix.sdk.utils;

import android.app.Application;
import android.content.Context;

/**
 * 保存 Application，供不传 Context 的工具方法使用
 */
public class Utils {

    private static Application sApplication;

    public static void init(Context context) {
        sApplication = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        if (sApplication == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                sApplication = (Application) app;
            } catch (Exception e) {
                throw new IllegalStateException("Utils.init(context) was not called", e);
            }
        }
        return sApplication;
    }
}
