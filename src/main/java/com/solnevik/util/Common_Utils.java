/*
 * Works out whether this app's own process is at foreground importance, and stores the answer as a
 * boolean in the shared preference file.
 */
package com.solnevik.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/**
 * 公共工具
 */
public class Common_Utils {

	private Common_Utils() {
	}

	/**
	 * 记录程序是否在后台（KEY_APP_BACKGROUNG），回到前台时据此检查更新
	 */
	public static void setAppStatusForegroundOrBackground(Context context) {
		// Starts as true, so the result is saved as background when the process list is null or
		// when no process with this package name is at foreground importance.
		boolean background = true;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())
						&& process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					background = false;
				}
			}
		}
		new SharedPreferencesUtil(context).putBoolean("KEY_APP_BACKGROUNG", background);
	}
}
