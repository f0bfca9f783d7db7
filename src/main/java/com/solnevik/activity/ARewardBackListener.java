/*
 * Click listener that closes the given ARewardActivity; the call to finish is wrapped between the
 * trace engine's enter and exit hooks, so the click is recorded as one event.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARewardBackListener implements View.OnClickListener {
    final ARewardActivity activity;

    ARewardBackListener(ARewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
