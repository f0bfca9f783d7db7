/*
 * Appends single log lines to a file as tasks on the shared disk-IO executor. A lazily created
 * static ReentrantLock wraps each append, and every task opens, appends to and closes the file.
 */
package com.zalterix.sdk.live.lib.log;

import android.text.TextUtils;
import android.util.Log;

import com.zalterix.sdk.live.lib.utils.AppExecutors;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.concurrent.locks.ReentrantLock;

public class Log2File {

    private static final String TAG = "Log2File";
    private static ReentrantLock fileLock;

    private Log2File() {
    }

    private static class HOLDER {
        private static Log2File INSTANCE = new Log2File();
    }

    public static Log2File getInstance() {
        return Log2File.HOLDER.INSTANCE;
    }


    /**
     * The argument is the file's full path rather than a folder. An empty or null path drops the
     * line without any error.
     */
    public void write(String logDir, String log) {
        log2File(logDir, log);
    }


    private static void log2File(final String log_path, final String logStr) {
        if (!TextUtils.isEmpty(log_path)) {
            AppExecutors.INSTANCE.diskIO().execute(() -> {
                PrintWriter printWriter = null;
                File file = new File(log_path);
                // When the target file does not exist yet, LogHelper.clearLogFile runs before this
                // append creates it.
                if (!file.exists()) {
                    LogHelper.clearLogFile();
                }
                try {
                    logFileLock();
                    // Append mode keeps earlier lines, and FileWriter creates the file if it is
                    // missing.
                    printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
                    printWriter.print(logStr + System.getProperty("line.separator"));
                    printWriter.flush();
                } catch (Exception e) {
                    Log.e(TAG, String.valueOf(e));
                } finally {
                    // Unlocking in finally means a failed write cannot leave the lock held for the
                    // next task.
                    logFileUnlock();

                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            });

        }
    }

    private static void logFileLock() {

        try {
            if (fileLock == null) {
                fileLock = new ReentrantLock();
            }
            fileLock.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling unlock from a thread that does not hold the lock throws
     * IllegalMonitorStateException, which is caught and printed here.
     */
    private static void logFileUnlock() {
        try {
            if (fileLock != null) {
                fileLock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
