/*
 * Passes the back button click in ImageLoadActivity to onBackPressed, inside the trace enter and
 * exit calls, so it takes the same path as default back handling.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageLoadBackListener implements View.OnClickListener {
    final ImageLoadActivity activity;

    ImageLoadBackListener(ImageLoadActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
