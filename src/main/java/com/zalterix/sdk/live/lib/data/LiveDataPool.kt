/*
 * An in-memory map sits in front of LiveDataPersistManager. Reads check the map first. On a miss,
 * a read loads the persisted value, or the given default, and caches it. Writes update the map and
 * then persist. Keys share one namespace across all types, so each key should always be read with
 * the type it was written with.
 */
package com.zalterix.sdk.live.lib.data

/**
 * 数据池
 */
object LiveDataPool {
    /**
     * Stores values of every type under plain string keys. A key can hold null, which counts as
     * present.
     */
    private val map = HashMap<String, Any?>()

    public fun getInt(key: String, defaultValue: Int): Int? {
        return if (map.containsKey(key)) {
            map[key] as Int?
        } else {
            // Caching the default on a miss fixes it. With nothing stored, getInt("k", 5) returns
            // 5 and caches it, so a later getInt("k", 7) also returns 5.
            val value = LiveDataPersistManager.getInt(key, defaultValue)
            map[key] = value
            value
        }
    }

    public fun getString(key: String, defaultValue: String): String? {
        return if (map.containsKey(key)) {
            map[key] as String?
        } else {
            val value = LiveDataPersistManager.getString(key, defaultValue)
            map[key] = value
            value
        }
    }

    public fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
        return if (map.containsKey(key)) {
            map[key] as Boolean?
        } else {
            val value = LiveDataPersistManager.getBoolean(key, defaultValue)
            map[key] = value
            value
        }
    }

    public fun <T> getData(key: String, clazz: Class<T>): T? {

        return if (map.containsKey(key)) {
            // A cached null returns null without going back to persistence, because containsKey is
            // already true.
            if (map[key] is Any) {
                // This cast is unchecked: clazz is not compared with the cached value's type.
                map[key] as T
            } else {
                null
            }
        } else {
            val value = LiveDataPersistManager.getData(key, clazz)
            // Whatever getData returned is cached, null included.
            map[key] = value
            value
        }
    }

    fun putInt(key: String, value: Int) {
        // The map is set first, so reads see the new value even before apply reaches disk.
        map[key] = value
        LiveDataPersistManager.saveInt(key, value)
    }

    fun putString(key: String, value: String) {
        map[key] = value
        LiveDataPersistManager.saveString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        map[key] = value
        LiveDataPersistManager.saveBoolean(key, value)
    }

    fun <T> putData(key: String, value: T) {
        // The map holds this same object. Later changes to it show up in reads from the pool but
        // are not persisted until putData is called again.
        map[key] = value
        LiveDataPersistManager.saveData(key, value)
    }
}
