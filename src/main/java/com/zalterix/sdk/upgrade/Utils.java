/*
 * Static helpers for upgrades: a fixed download folder under external storage, a check for an
 * active connected network, and a file lister that can descend into subdirectories.
 */
package com.zalterix.sdk.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 升级用的目录、网络和文件方法
 */
public class Utils {

    /** 安装包下载目录，只存放升级用的apk */
    public static final String DEFAULT_APP_DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "zalterix" + File.separator + "upgrade";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is true only when an active network exists and reports itself connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 列出目录中的文件，isRecursive 为 true 时包括子目录中的文件
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        // listFiles returns null when the path cannot be listed as a directory, and that null is
        // passed on to the caller. Directories themselves are never added to the list, only files.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                if (isRecursive) {
                    // Recursion flattens nested files into one list; for example, a/x and a/b/y
                    // appear side by side.
                    list.addAll(listFilesInDir(file.getAbsolutePath(), true));
                }
            } else {
                list.add(file);
            }
        }
        return list;
    }
}
