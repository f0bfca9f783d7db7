/*
 * Routes a tap on a task row of the item screen to the activity's edit handling or play handling,
 * chosen by the adapter's current edit mode.
 */
package com.zalterix.sdk.course.download.ui;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;

@NBSInstrumented
class DownLoadItemTaskClickListener implements AdapterView.OnItemClickListener {
    DownLoadItemTaskClickListener(DownLoadItemActivity activity) {
        this.activity = activity;
    }

    final DownLoadItemActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        DownloadTaskInfo downloadTaskInfo=null;
        // The task is read from the adapter's current data at the tapped position; a null entry
        // ends the click with no action, after closing the trace.
        if(null == (downloadTaskInfo = (DownloadTaskInfo) this.activity.downLoadItemAdapter.getCurrentData().get(position))) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // The mode is read at tap time, so toggling it between taps changes what the next tap
        // does.
        if(this.activity.downLoadItemAdapter.getEditMode()) {
            this.activity.operateEditMode(downloadTaskInfo);
        } else {
            this.activity.operatePlayMode(downloadTaskInfo);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
