/*
 * Click listener for the homework screen's back button; it just finishes DoHomeworkActivity, with
 * the call bracketed by the trace engine's click enter and exit hooks.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DoHomeworkBackListener implements View.OnClickListener {
    final DoHomeworkActivity activity;

    DoHomeworkBackListener(DoHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
