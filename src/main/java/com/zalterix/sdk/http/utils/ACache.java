/*
 * File-backed object cache. There is one instance per cache directory, kept in a static map, and
 * each key's value is written with Java serialization to its own file under the app cache's
 * "ACache" folder. put and getAsObject are synchronized per instance. Failures are printed, and a
 * failed or missing read returns null.
 */
package com.zalterix.sdk.http.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个key的对象序列化保存在缓存目录的一个文件里
 */
public class ACache {

    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The directory is created once, when the instance is built. If it is removed later, put
        // fails and prints the exception.
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Keyed by absolute path, so repeated calls with any context of the same app return the
        // same instance.
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        // A missing file returns null without logging. Callers can't tell this from a failed read,
        // which also returns null.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File fileOf(String key) {
        // The file is named by the key's hashCode in decimal, e.g. "a" becomes "97". Keys with
        // equal hash codes share one file, and a null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
