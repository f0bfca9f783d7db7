/*
 * Tracks activity lifecycle events for the app. On each resume, an ActivityTarget annotation on
 * the activity's class is copied into a LogEntity and sent to LogUtils as an action log. The
 * static isActive flag records whether the app is in the foreground. The first resume while the
 * flag is false sets it and asks LogUploadService for a batch upload. A stop that leaves no
 * foreground process for the package clears the flag and asks again, so queued logs flush on
 * entering and on leaving the app.
 */
package com.zalterix.sdk.log;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zalterix.sdk.log.bean.ActivityTarget;
import com.zalterix.sdk.logger.Log;

import java.util.List;

/**
 *功能：AC的声明周期
 */
public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and unsynchronized, shared by every instance. It starts false, so the first resume
     * after launch counts as entering the foreground.
     */
    public static boolean isActive = false;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("test", "onActivityCreated--- : " + activity.getClass().toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("test", "onActivityStarted");
    }

    @Override

    public void onActivityResumed(Activity activity) {
        // Activities without ActivityTarget skip the action log but still reach the foreground
        // check below.
        Class act = activity.getClass();

        // 定义一个系统注解的变量
        ActivityTarget anno = null;
        // 判断类上是否有指定的注解类型的注解
        if (act.isAnnotationPresent(ActivityTarget.class)) {
            // 此类型的注解存在时，使用getAnnotation()方法获取
            anno = (ActivityTarget) act.getAnnotation(ActivityTarget.class);
            // 获取定义值
            String acName = anno.activityName();
            LogEntity logEntity = new LogEntity();
            logEntity.setLogtitle(acName);
            logEntity.setLogcontent(anno.logcontent());
            logEntity.setDescription(anno.description());
            logEntity.setReferstr1(anno.referstr1());
            logEntity.setPositionid(anno.positionid());
            // The target field is filled from positionid as well, so both fields carry the same
            // annotation value.
            logEntity.setTarget(anno.positionid());
            Log.e("onActivityResumed", "positionid:" + anno.positionid() + "   referstr1: " + anno.referstr1());
            // The log is handed to LogUtils together with the YXTLogTypeAction type.
            LogUtils.getInstance().logInfoUp(LogTypeEnum.YXTLogTypeAction, logEntity);
        }

        // Only the first resume after the flag went false triggers an upload. Moving between
        // activities of the same app keeps the flag true and skips it. upIgnorCase does nothing
        // unless batch mode is on.
        if (!isActive) {
            isActive = true;
            LogUploadService.upIgnorCase(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("test", "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("test", "onActivityStopped");
        // Stopping one activity while another of this app is shown keeps foreground importance, so
        // only leaving the app clears the flag.
        if (!isAppOnForeground(activity)) {
            isActive = false;
            LogUploadService.upIgnorCase(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("test", "onActivityDestroyed");
    }

    /**
     * Returns true only if a running process named exactly like the package has
     * IMPORTANCE_FOREGROUND. A process whose name has a suffix such as "pkg:remote" does not
     * match.
     */
    public boolean isAppOnForeground(Activity activity) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activity.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background, so onActivityStopped then clears isActive and
        // uploads.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


}
