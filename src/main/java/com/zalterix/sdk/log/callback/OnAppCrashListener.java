/*
 * Default crash listener that returns 15000 milliseconds and is always enabled; onCrash is empty,
 * so a crash does nothing unless a subclass overrides it.
 */
package com.zalterix.sdk.log.callback;

import android.content.Context;
import android.support.annotation.NonNull;

import org.acra.data.CrashReportData;

public class OnAppCrashListener implements AppCrashListener {
    @Override
    public int onCrashInTimeMillisecond() {
        return 15000;
    }
    @Override
    public void onCrash(@NonNull Context ctx, @NonNull CrashReportData errorContent) {

    }
    @Override
    public boolean isEnabled() {
        return true;
    }
}
