package com.zalterix.sdk.logger;

/**
 * {@link android.util.Log} 的兼容类
 */
public class Log extends Logger {

    /**
     * Send a VERBOSE log message. Every method here returns the level it logged at rather than a
     * byte count: 2 VERBOSE, 3 DEBUG, 4 INFO, 5 WARN, 6 ERROR, 7 ASSERT.
     */
    public static int v(String tag, String msg) {
        // The literal levels equal the android.util.Log priority constants, so a call here is
        // routed at the same level as the platform call it replaces.
        log(2, tag, msg, null);
        return 2;
    }
    /**
     * Send a VERBOSE log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int v(String tag, String msg, Throwable tr) {
        log(2, tag, msg, tr);
        return 2;
    }
    /**
     * Send a DEBUG log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int d(String tag, String msg) {
        log(3, tag, msg, null);
        return 3;
    }

    /**
     * Send a DEBUG log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int d(String tag, String msg, Throwable tr) {
        log(3, tag, msg, tr);
        return 3;
    }

    /**
     * Send an INFO log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int i(String tag, String msg) {
        log(4, tag, msg, null);
        return 4;
    }

    /**
     * Send a INFO log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int i(String tag, String msg, Throwable tr) {
        log(4, tag, msg, tr);
        return 4;
    }

    /**
     * Send a WARN log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int w(String tag, String msg) {
        log(5, tag, msg, null);
        return 5;
    }

    /**
     * Send a WARN log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int w(String tag, String msg, Throwable tr) {
        log(5, tag, msg, tr);
        return 5;
    }

    /**
     * Send a WARN log message with only an exception; the message is passed as an empty string,
     * never null.
     */
    public static int w(String tag, Throwable tr) {
        log(5, tag, "", tr);
        return 5;
    }

    /**
     * Send an ERROR log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int e(String tag, String msg) {
        log(6, tag, msg, null);
        return 6;
    }

    /**
     * Send a ERROR log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int e(String tag, String msg, Throwable tr) {
        log(6, tag, msg, tr);
        return 6;
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     * The error is logged at level ASSERT.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static int wtf(String tag, String msg) {
        log(7, tag, msg, null);
        return 7;
    }

    /**
     * What a Terrible Failure: Used for reporting exception ocurred where we do not
     * expect the exception to occur. The error is logged at level ASSERT.
     * @param tag The message tag.
     * @param tr An exception to log.
     */
    public static int wtf(String tag, Throwable tr) {
        // The empty message keeps this overload consistent with w(String, Throwable).
        log(7, tag, "", tr);
        return 7;
    }

    /**
     * What a Terrible Failure: Used for reporting exception ocurred where we do not
     * expect the exception to occur. Similar to {@link #wtf(String, Throwable)},
     * with an additional message parameter.
     *
     * @param tag The message tag.
     * @param msg The message you would like logged.
     * @param tr An exception to log.
     */
    public static int wtf(String tag, String msg, Throwable tr) {
        log(7, tag, msg, tr);
        return 7;
    }

    /**
     * Checks to see whether or not a log for the specified tag is loggable at the specified level.
     *
     * @param tag The tag to check.
     * @param level The level to check.
     * @return Whether or not that this is allowed to be logged.
     */
    public static boolean isLoggable(String tag, int level) {
        // Delegates to the printer inherited from Logger, so whether a tag and level pass depends
        // on that printer's configuration.
        return printer.isLoggable(tag, level);
    }

    /**
     * Converts the warning exception to a string.
     * @param tr A {@link Throwable}
     * @return {@link String}
     */
    public static String getStackTraceString(Throwable tr) {
        // Delegates to Utils so callers migrating from android.util.Log keep the same method name.
        return Utils.getStackTraceString(tr);
    }

    /**
     * Low-level logging call.
     *
     * @param priority Not used; the message is logged at level ASSERT.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int println(int priority, String tag, String msg) {
        // The return value is always 7 as well, whatever priority the caller passes.
        log(7, tag, msg, null);
        return 7;
    }
}
