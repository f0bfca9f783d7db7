/*
 * Stores typed values and JSON-serialized objects in one private SharedPreferences file. The file
 * is opened once, when the object is first accessed. Every write uses apply, so the stored value
 * can be read back at once while the disk write happens later. Objects go through GSONUtil in both
 * directions.
 */
package com.zalterix.sdk.live.lib.data

import android.content.Context
import android.content.SharedPreferences
import com.zalterix.sdk.live.lib.LiveLibManager
import com.zalterix.sdk.live.lib.log.LiveLog
import com.zalterix.sdk.live.lib.utils.GSONUtil

/**
 * 持久化管理类
 */
object LiveDataPersistManager {

    private const val DATA_SHARED_NAME = "live_data_persist"
    private val dataPreferences: SharedPreferences

    /**
     * Runs on first access to the object, so LiveLibManager.getContext() must already return a
     * usable context by then.
     */
    init {
        dataPreferences = LiveLibManager.getContext().getSharedPreferences(DATA_SHARED_NAME, Context.MODE_PRIVATE)
        LiveLog.d("data", "LiveDataPersistManager init")
    }

    public fun getInt(key: String, defaultValue: Int): Int {
        return dataPreferences.getInt(key, defaultValue)
    }

    public fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return dataPreferences.getBoolean(key, defaultValue)
    }

    public fun getString(key: String, defaultValue: String): String {
        // The elvis operator guards against a null from getString, so callers always get a
        // non-null String.
        return dataPreferences.getString(key, defaultValue) ?: defaultValue
    }

    public fun saveInt(key: String, value: Int) {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // with no result reported.
        dataPreferences.edit().putInt(key, value).apply()
    }

    public fun saveBoolean(key: String, value: Boolean) {
        dataPreferences.edit().putBoolean(key, value).apply()
    }

    public fun saveString(key: String, value: String) {
        dataPreferences.edit().putString(key, value).apply()
    }

    public fun <T> getData(key: String, mClass: Class<T>): T? {
        LiveLog.d("data", "LiveDataPersistManager get: $key")
        // For a missing key, "" is what gets passed to GSONUtil.getResponse.
        return GSONUtil.getResponse(dataPreferences.getString(key, ""), mClass)
    }

    public fun <T> saveData(key: String, data: T?) {
        LiveLog.d("data", "LiveDataPersistManager put: $key:$data")
        // The value is serialized when this call runs, so later changes to the object are not
        // stored.
        dataPreferences.edit().putString(key, GSONUtil.toString(data)).apply()
    }

    public fun clear() {
        // Removes every key in this preferences file only.
        dataPreferences.edit().clear().apply()
    }
}
