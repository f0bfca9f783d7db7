/*
 * Null and empty checks for strings, collections, arrays and plain objects, plus a test of whether
 * the calling process is the app's main process.
 */
package com.zalterix.sdk.live.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.Collection;
import java.util.List;

/**
 * 通用判空工具
 */
public class CommonUtil {
    private CommonUtil() {
    }

    public static boolean isValid(String s) {
        // TextUtils.isEmpty treats null and "" as empty, so a whitespace-only string still counts
        // as valid.
        return !TextUtils.isEmpty(s);
    }

    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isValid(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * Chosen only when the static type matches none of the other overloads, so a String held in an
     * Object variable is only null-checked.
     */
    public static boolean isValid(Object o) {
        return o != null;
    }

    /**
     * 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        // Finds this pid among the running processes and compares its name with the package name,
        // which is the main process's default name. If the list can't be read, or has no entry for
        // this pid, the answer is true.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
