/*
 * A thin typed get/put wrapper over a single private preference file.
 */
package com.solnevik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储（SharedPreferences）
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "solnevik_config";
	private SharedPreferences sp;

	public SharedPreferencesUtil(Context context) {
		// Using the application context keeps this wrapper from holding an Activity, and every
		// instance opens the same named file.
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read that follows sees the new value.
		sp.edit().putString(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}
}
