/*
 * Makes the bottom button on the item screen toggle every task between started and paused,
 * choosing by the activity's isAllTaskStarting flag and relabelling the button with the action a
 * next tap would take.
 */
package com.zalterix.sdk.course.download.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.R;
import com.zalterix.sdk.course.lib.utils.LogActionEnum;
import com.zalterix.sdk.course.lib.utils.LogDetailUtils;

@NBSInstrumented
class DownLoadItemStartPauseAllListener implements View.OnClickListener {
    DownLoadItemStartPauseAllListener(DownLoadItemActivity activity) {
        this.activity = activity;
    }

    final DownLoadItemActivity activity;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Disabled before either branch runs, so a quick second tap cannot issue another start-all
        // or stop-all while this one is being handled.
        this.activity.tvBottom.setEnabled(false);
        if(!this.activity.isAllTaskStarting) {
            this.activity.tvBottom.setText(this.activity.getString(R.string.sdk_d_pause_all));
            this.activity.verifyNetworkStartAll();
            LogDetailUtils.logInfoActionUp(LogActionEnum.downloadTwostartall);
            // Each return path must close the trace opened on entry, so the early return repeats
            // the exit call.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        this.activity.tvBottom.setText(this.activity.getString(R.string.sdk_d_start_all));
        this.activity.stopAll();
        LogDetailUtils.logInfoActionUp(LogActionEnum.downloadTwopauseall);
        NBSEventTraceEngine.onClickEventExit();
    }
}
