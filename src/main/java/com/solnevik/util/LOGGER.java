/*
 * Sends a throwable's message and stack trace to Logcat at error level, under one fixed tag.
 */
package com.solnevik.util;

import android.util.Log;

/**
 * 异常日志输出
 */
public class LOGGER {

	private static final String TAG = "solnevik";

	private LOGGER() {
	}

	public static void info(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
