/*
 * Handles taps on the download screen's package list, taking the DownloadItemInfo at the tapped
 * position from the list given at construction.
 */
package com.zalterix.sdk.course.download.ui;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.download.bean.DownloadItemInfo;

import java.util.List;

@NBSInstrumented
class DownLoadPackageClickListener implements AdapterView.OnItemClickListener {
    DownLoadPackageClickListener(DownLoadActivity activity, List list) {
        this.activity = activity;
        this.downloads = list;
    }

    final DownLoadActivity activity;
    /**
     * Kept as given and indexed directly by list position, so it must hold the same rows in the
     * same order as the adapter shows.
     */
    final List downloads;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        DownloadItemInfo downloadItemInfo=null;
        // A null entry at that position ends the click with no action, after closing the trace.
        if(null == (downloadItemInfo=(DownloadItemInfo) this.downloads.get(position))) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Edit mode sends the item to operateEditMode; otherwise unEditMode handles it.
        if(this.activity.downLoadAdapter.getEditMode()) {
            this.activity.operateEditMode(downloadItemInfo);
        } else {
            this.activity.unEditMode(downloadItemInfo);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
