/*
 * Writes log lines to files. write2File formats one line with timestamp, pid, thread, level letter
 * and tag, then passes it with the path from LogConfig to Log2File. clearLogFile prunes the log
 * directory by modification time.
 */
package com.zalterix.sdk.live.lib.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * <p>日志写文件：格式化一行日志交给 Log2File，按天分文件，最多保留 LogConfig.MAX_LOG_FILE_COUNT 个
 */
public class LogHelper {
    /**
     * Indexed by Android log priority, from 2 for V through 7 for A. Indexes 0 and 1 have no
     * letter.
     */
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};

    private LogHelper() {
    }

    /**
     * 写一行日志：时间 pid 线程 级别/tag: msg
     */
    public static void write2File(int level, String tag, String msg, int pid, String thread) {
        String logPath = LogConfig.getLogPath();
        // Nothing is written while no log path is configured.
        if (logPath == null) {
            return;
        }
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        // Out-of-range levels print as their number; for example, level 9 prints "9/tag".
        String levelName = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
        String line = time + " " + pid + " " + thread + " " + levelName + "/" + tag + ": " + msg;
        Log2File.getInstance().write(logPath, line);
    }

    /**
     * 删除较早的日志文件，只保留最近的 MAX_LOG_FILE_COUNT - 1 个（为新文件留位置）
     */
    public static void clearLogFile() {
        String logDir = LogConfig.getLogDir();
        File[] files = logDir == null ? null : new File(logDir).listFiles();
        // Nothing is deleted while fewer files than the maximum exist.
        if (files == null || files.length < LogConfig.MAX_LOG_FILE_COUNT) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Sorts newest first.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        // Keeps the first MAX_LOG_FILE_COUNT - 1 entries. With a maximum of 5 and 7 files, indexes
        // 4 to 6 are deleted and the 4 newest remain.
        for (int i = LogConfig.MAX_LOG_FILE_COUNT - 1; i < files.length; i++) {
            files[i].delete();
        }
    }
}
