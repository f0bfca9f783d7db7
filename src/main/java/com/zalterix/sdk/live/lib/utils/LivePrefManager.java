/*
 * Provides a lazily created singleton over the application's default SharedPreferences, using
 * LiveLibManager's context. Writes go through apply, which is asynchronous. Empty strings and zero
 * ints or longs remove the key instead of storing it. The string getters fold empty values into
 * null, so removal and emptiness read back the same way.
 */
package com.zalterix.sdk.live.lib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalterix.sdk.live.lib.LiveLibManager;

import java.util.Map;

public class LivePrefManager {
    private SharedPreferences preferences;

    /**
     * LiveLibManager's context must already be set when getInstance is first called, because that
     * call triggers HOLDER's initialization and this constructor.
     */
    private LivePrefManager() {
        preferences = PreferenceManager.getDefaultSharedPreferences(LiveLibManager.getContext());
    }

    public static LivePrefManager getInstance() {
        return HOLDER.INSTANCE;
    }

    public void setPreference(String PrefId, String value) {
        if (TextUtils.isEmpty(value))
            preferences.edit().remove(PrefId).apply();
        else
            preferences.edit().putString(PrefId, value).apply();
    }

    public boolean containsKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // getAll gives every entry, so this reports presence regardless of the stored value type.
        Map<String, ?> map = preferences.getAll();
        if (map.containsKey(key)) {
            return true;
        } else {
            return false;
        }
    }

    public void setPreference(String PrefId, long value) {
        // Zero removes the key. getLongPreference still reads 0, but containsKey then reports
        // false.
        if (value == 0)
            preferences.edit().remove(PrefId).apply();
        else
            preferences.edit().putLong(PrefId, value).apply();
    }

    public void setPreference(String PrefId, int value) {
        if (value == 0)
            preferences.edit().remove(PrefId).apply();
        else
            preferences.edit().putInt(PrefId, value).apply();
    }

    public void setPreference(String PrefId, boolean value) {
        preferences.edit().putBoolean(PrefId, value).apply();
    }

    public void removeItem(String prefId) {
        preferences.edit().remove(prefId).apply();
    }


    public String getPreference(String PrefId) {
        String value = preferences.getString(PrefId, null);
        if (TextUtils.isEmpty(value))
            value = null;

        return value;
    }

    /**
     * Even a non-empty default is returned as given, while an empty stored value or empty default
     * becomes null.
     */
    public String getPreference(String PrefId, String defaultStr) {
        String value = preferences.getString(PrefId, defaultStr);
        if (TextUtils.isEmpty(value))
            value = null;

        return value;
    }

    public int getIntPreference(String PrefId) {
        return getIntPreference(PrefId, 0);
    }

    public int getIntPreference(String PrefId, int defaultValue) {
        return preferences.getInt(PrefId, defaultValue);
    }

    public long getLongPreference(String PrefId) {
        return preferences.getLong(PrefId, 0);
    }

    public boolean getBoolPreference(String PrefId) {
        // An absent key reads as true with this overload.
        return preferences.getBoolean(PrefId, true);
    }
    public boolean getBoolPreference(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }


    /**
     * Holder idiom: the JVM initializes HOLDER, and so creates INSTANCE, only on the first
     * getInstance call, and does so thread-safely.
     */
    private static class HOLDER {
        private static LivePrefManager INSTANCE = new LivePrefManager();
    }
}
