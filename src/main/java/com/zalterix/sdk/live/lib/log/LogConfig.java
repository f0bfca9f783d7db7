/*
 * Builds the log file path from a "livelog" folder under the app's external cache directory plus a
 * daily name of the form log_MM-dd.txt. The folder path is cached after the first successful
 * lookup. The file name is recomputed on every call, so writes move to a new file when the day
 * changes.
 */
package com.zalterix.sdk.live.lib.log;

import com.zalterix.sdk.live.lib.LiveLibManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>日志路径设置
 */
public class LogConfig {

    private static String logDir = null;

    private static final String LOG_PATH = "livelog";
    private static final String LOG_FILE_PREFIX = "log_";
    private static final String LOG_FILE_SUFFIX = ".txt";

    /**
     * 日志保留的文件数目
     */
    public static final int MAX_LOG_FILE_COUNT = 5;

    private LogConfig() {
    }

    /**
     * 获取日志文件夹路径
     *
     * @return 日志文件夹路径
     */
    public static String getLogDir() {
        // Only a non-null result is cached, so a failed lookup is retried on the next call.
        if (logDir == null) {
            logDir = getLogDirPath();
        }
        return logDir;
    }

    /**
     * 获取日志文件路径
     *
     * @return 日志文件路径
     */
    public static String getLogPath() {
        String logDir = getLogDir();
        if (logDir == null) {
            return null;
        } else {
            // With the folder resolved, a call yields a path like <cache>/livelog/log_MM-dd.txt,
            // filled with the current month and day.
            return logDir + "/" + getLogFileName();
        }
    }

    /**
     * Returns null when there is no external cache directory or the folder cannot be created; an
     * existing folder is used as it is.
     */
    private static String getLogDirPath() {
        File cacheDir = LiveLibManager.getContext().getExternalCacheDir();
        if (cacheDir != null) {
            File file = new File(cacheDir, LOG_PATH);
            String path = file.getPath();
            if (!file.exists()) {
                boolean succeed = file.mkdirs();
                if (!succeed) {
                    path = null;
                }
            }
            return path;
        } else {
            return null;
        }
    }


    /**
     * 获取日志文件名称
     *
     * @return 日志文件名称
     */
    private static String getLogFileName() {
        return LOG_FILE_PREFIX + getDate() + LOG_FILE_SUFFIX;
    }

    private static String getDate() {
        // Only month and day go into the name, so the same day in different years maps to the same
        // file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
}
