/*
 * Logging front end that sends each message to up to two sinks: the inherited Log adapters, which
 * write to the console, and a file through LogHelper. Two static flags decide which sinks printLog
 * uses. The console flag starts off and the file flag starts on, and the enable and disable
 * methods flip them.
 */
package com.zalterix.sdk.live.lib.log;

import com.zalterix.sdk.logger.AndroidLogAdapter;
import com.zalterix.sdk.logger.FormatStrategy;
import com.zalterix.sdk.logger.Log;
import com.zalterix.sdk.logger.PrettyFormatStrategy;

import org.json.JSONException;

public class LiveLog extends Log {

    /**
     * Tag handed to the console format strategy built in getLogFormatStrategy.
     */
    private static final String LJ_PRE_TAG = "live";
    public static final String TAG = "test";
    /**
     * TAG_CHAT and TAG_MESSAGE hold the same value, so lines logged under either cannot be told
     * apart by tag.
     */
    public static final String TAG_CHAT = "message";
    public static final String TAG_ACTIVITY = "activity";
    public static final String TAG_EXCEPTION = "exception";
    public static final String TAG_NET = "net";
    public static final String TAG_JSON = "json";
    public static final String TAG_SESSION = "session";
    public static final String TAG_PLAYER = "player";
    public static final String TAG_HTTP = "http";
    public static final String TAG_MESSAGE = "message";

    private static boolean showDDMSLog = false;
    private static boolean showSDLog = true;


    private LiveLog() {
    }

    /**
     * Sets the flag that printLog checks and registers an adapter whose isLoggable accepts every
     * priority and tag.
     */
    public static void enableDDMSLog() {
        showDDMSLog = true;
        AndroidLogAdapter androidLogAdapter = new AndroidLogAdapter(getLogFormatStrategy()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        };
        addLogAdapter(androidLogAdapter);
    }

    public static void disableDDMSLog() {
        // Clearing the flag makes printLog skip the console call entirely; the adapter registered
        // below rejects every priority.
        showDDMSLog = false;
        AndroidLogAdapter androidLogAdapter = new AndroidLogAdapter(getLogFormatStrategy()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        };
        addLogAdapter(androidLogAdapter);
    }

    /**
     * Thread info and method lines are turned off, so the console shows only the tagged message.
     */
    private static FormatStrategy getLogFormatStrategy() {
        return PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(5)
                .tag(LJ_PRE_TAG)
                .build();
    }

    public static void enableSDLog() {
        showSDLog = true;
    }

    public static void disableSDLog() {
        showSDLog = false;
    }

    public static void jsonException(String m, JSONException e) {
        // e must be non-null because its message is read here; the line goes out at error level
        // under TAG_JSON.
        LiveLog.e(LiveLog.TAG_JSON, "JSONException: m = " + m + ", e = " + e.getMessage());
    }

    // Levels follow android.util.Log priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6 error
    public static int v(String tag, String msg) {
        // Each level method returns the priority it logged at, so d returns 3 whatever the message
        // is.
        printLog(2, tag, msg);
        return 2;
    }

    public static int d(String tag, String msg) {
        printLog(3, tag, msg);
        return 3;
    }

    public static int i(String tag, String msg) {
        printLog(4, tag, msg);
        return 4;
    }

    public static int w(String tag, String msg) {
        printLog(5, tag, msg);
        return 5;
    }

    public static int e(String tag, String msg) {
        printLog(6, tag, msg);
        return 6;
    }

    /**
     * The two sinks are checked independently, so with both flags on a message reaches both the
     * console and the file. The file record also carries the process id and the calling thread's
     * name.
     */
    private static void printLog(int level, String tag, String msg) {
        if (showDDMSLog) {
            log(level, tag, msg, null);
        }
        if (showSDLog) {
            LogHelper.write2File(level, tag, msg, android.os.Process.myPid(), Thread.currentThread().getName());
        }
    }
}
