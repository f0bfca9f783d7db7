/*
 * Builds the log directory path under the app's cache directory, taken from the context held by
 * LiveLibManager; with no context set the result is the bare relative "log/".
 */
package com.zalterix.sdk.live.lib.file;

import com.zalterix.sdk.live.lib.LiveLibManager;

public class FileSystem {
    /**
     * 日志目录
     */
    private static String LOG_PATH = "log/";

    private static String getCachePath() {
        return LiveLibManager.getContext() != null ? LiveLibManager.getContext().getCacheDir().getAbsolutePath() + "/" : "";
    }

    public static String getLogPath() {
        return getCachePath() + LOG_PATH;
    }
}
