/*
 * Crash callback contract: a millisecond time value, a hook given the crash report data, and an
 * enabled flag.
 */
package com.zalterix.sdk.log.callback;

import android.content.Context;
import android.support.annotation.NonNull;

import org.acra.data.CrashReportData;

public interface AppCrashListener {
    int onCrashInTimeMillisecond();
    void onCrash(@NonNull Context ctx,@NonNull CrashReportData errorContent);
    boolean isEnabled();
}
