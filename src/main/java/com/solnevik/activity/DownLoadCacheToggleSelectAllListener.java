/*
 * Click handler that toggles every item in the activity's cache adapter between selected and
 * unselected, and flips the activity's isSelectAll flag and the select-all label to match.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownLoadCacheToggleSelectAllListener implements View.OnClickListener {
    final DownLoadCacheActivity activity;

    DownLoadCacheToggleSelectAllListener(DownLoadCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The flag is read before it is flipped, so after a click the label names what the next
        // click will do.
        if (activity.isSelectAll) {
            activity.cacheAdapter.unSelectAll();
            activity.tv_selectall.setText("全选");
            activity.isSelectAll = false;
        } else {
            activity.cacheAdapter.selectAll();
            activity.tv_selectall.setText("取消全选");
            activity.isSelectAll = true;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
