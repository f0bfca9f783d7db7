/*
 * Opens DialogActivity as a menu when clicked, telling it whether a share entry should be offered.
 */
package com.solnevik.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BaseWebViewMenuListener implements View.OnClickListener {
    final BaseWebViewActivity activity;

    BaseWebViewMenuListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(activity.instance, DialogActivity.class);
        // isShare becomes "yes" when either share check passes; the second check is given the
        // stored backUrl, or an empty string when none is saved. If both are false, it becomes
        // "no".
        if (activity.shareShow() || activity.shareShowGoback(activity.spf.getString("backUrl", ""))) {
            intent.putExtra("isShare", "yes");
        } else {
            intent.putExtra("isShare", "no");
        }
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
