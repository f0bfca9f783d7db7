/*
 * Handles the toolbar back button of HtmlBackActivity. It asks for a user-center reload after
 * collection or password pages, and on the exam evaluation page it sets isExamSuccess. It calls
 * onBackPressed in every case.
 */
package com.solnevik.activity;

import android.view.View;

import com.solnevik.App;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HtmlBackBackListener implements View.OnClickListener {
    final HtmlBackActivity activity;

    HtmlBackBackListener(HtmlBackActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both sides are lowercased, so "_UserCollection" and "UpdatePwd" match whatever their
        // case in the URL.
        if (this.activity.webView != null && this.activity.webView.getUrl() != null && (this.activity.webView.getUrl().toLowerCase().endsWith("_UserCollection".toLowerCase()) || this.activity.webView.getUrl().toLowerCase().contains("UpdatePwd".toLowerCase()))) {
            App.getInstance().setUserCenterNeedReload(true);
        }

        if (this.activity.webView != null && this.activity.webView.getUrl() != null && this.activity.webView.getUrl().contains("/m/Exam/UserExamEvalutionSingle")) {
            this.activity.isExamSuccess = true;
            // When type is "1" the activity is finished here, and onBackPressed below still runs
            // after it.
            if (this.activity.type.equals("1")) {
                this.activity.finish();
            }
        }

        this.activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
