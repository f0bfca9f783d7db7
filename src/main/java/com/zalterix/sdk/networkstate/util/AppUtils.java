/*
 * Checks whether this app's main process is in the foreground.
 */
package com.zalterix.sdk.networkstate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * App 状态
 */
public class AppUtils {

    /**
     * App 是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly as the package counts, so a process such as
            // "<package>:remote" never matches.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
