/*
 * Close click on the mobile-binding screen; like the back listener, it selects a tab on
 * FirstpageActivity before finishing.
 */
package com.solnevik.activity;

import android.view.View;

import com.solnevik.App;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindMobileCloseListener implements View.OnClickListener {
    final BindMobileActivity activity;

    BindMobileCloseListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // getTabBarDataError decides the tab: false restores the saved index_tab (0 if unset),
        // true passes 11. FirstpageActivity.getInstance() must be non-null here.
        if (!App.getInstance().getTabBarDataError()) {
            FirstpageActivity.getInstance().showRadioButton(activity.spf.getInt("index_tab", 0));
        } else {
            FirstpageActivity.getInstance().showRadioButton(11);
        }
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
