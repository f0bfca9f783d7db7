/*
 * Builds a Toast on the application context and returns it without showing it, so the caller must
 * call show().
 */
package com.solnevik.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具，返回Toast由调用方show()
 */
public class ToastUtils {

	private ToastUtils() {
	}

	public static Toast showToast(Context context, String text, int duration) {
		return Toast.makeText(context.getApplicationContext(), text, duration);
	}
}
