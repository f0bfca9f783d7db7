/*
 * Routes each log call to every registered adapter that accepts its priority and tag. A logcat
 * adapter is added in the constructor; its format strategy passes the message straight to
 * LogcatLogStrategy without decoration. Adapters may be added while other threads log.
 */
package com.zalterix.sdk.logger;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 保存 LogAdapter 并把每条日志交给能输出它的 LogAdapter；默认输出到 logcat，与 android.util.Log 一致
 */
public class LoggerPrinter {

    /**
     * Copy-on-write, so addAdapter can run during a log loop without
     * ConcurrentModificationException; each loop sees a snapshot.
     */
    private final List<LogAdapter> logAdapters = new CopyOnWriteArrayList<>();

    LoggerPrinter() {
        final LogcatLogStrategy logcat = new LogcatLogStrategy();
        logAdapters.add(new com.orhanobut.logger.AndroidLogAdapter(new FormatStrategy() {
            @Override
            public void log(int priority, String tag, String message) {
                logcat.log(priority, tag, message);
            }
        }));
    }

    public void addAdapter(LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        if (throwable != null) {
            // A throwable's stack trace is appended, so "load" plus an exception becomes "load :
            // <trace>"; with a null message only the trace is kept.
            message = (message == null ? "" : message + " : ") + Utils.getStackTraceString(throwable);
        }
        // Empty or null text is replaced so adapters always get a non-empty message.
        if (message == null || message.length() == 0) {
            message = "Empty/NULL log message";
        }
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    /**
     * True as soon as any adapter accepts; note the argument order (tag, level) differs from the
     * adapter's (level, tag).
     */
    public boolean isLoggable(String tag, int level) {
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(level, tag)) {
                return true;
            }
        }
        return false;
    }
}
