/*
 * Handles the back button of HtmlNativeActivity: on the exam evaluation page it finishes the
 * activity, and in every case it then calls onBackPressed.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HtmlNativeBackListener implements View.OnClickListener {
    final HtmlNativeActivity activity;

    HtmlNativeBackListener(HtmlNativeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null URL skips the page check, leaving only onBackPressed.
        if (this.activity.webView.getUrl() != null && this.activity.webView.getUrl().contains("/m/Exam/UserExamEvalutionSingle")) {
            this.activity.finish();
        }

        this.activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
