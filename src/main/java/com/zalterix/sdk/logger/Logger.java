/*
 * Static entry point over a single shared LoggerPrinter. The shortcuts fix the priority with the
 * android.util.Log values 3 (debug), 5 (warn) and 6 (error), always pass a null tag, and format
 * their arguments before printing.
 */
package com.zalterix.sdk.logger;

import com.orhanobut.logger.LogAdapter;

/**
 * 日志入口：交给 {@link LoggerPrinter} 中加入的各个 LogAdapter 输出（com.orhanobut.logger）
 */
public class Logger {

    /**
     * One printer for the whole process, so adapters added anywhere apply to all later calls.
     */
    protected static final LoggerPrinter printer = new LoggerPrinter();

    public static void addLogAdapter(LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        printer.log(priority, tag, message, throwable);
    }

    public static void d(Object object) {
        // A null object logs as the text "null".
        log(3, null, String.valueOf(object), null);
    }

    public static void w(String message, Object... args) {
        log(5, null, format(message, args), null);
    }

    public static void e(String message, Object... args) {
        log(6, null, format(message, args), null);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(6, null, format(message, args), throwable);
    }

    private static String format(String message, Object... args) {
        // With no arguments the message is used as is, so a plain "100%" is not parsed by
        // String.format.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
