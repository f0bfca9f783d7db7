/*
 * Click listener that routes a title-bar back click through the activity's instance field to
 * onBackPressed, so the activity's own back handling runs instead of a plain finish, inside the
 * trace hooks.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BaseWebViewBackListener implements View.OnClickListener {
    final BaseWebViewActivity activity;

    BaseWebViewBackListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.instance.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
