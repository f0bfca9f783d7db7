/*
 * Item tap handler for the download cache list in selection mode.
 */
package com.solnevik.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solnevik.download.entity.CourseWare;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownLoadCacheSelectItemListener implements AdapterView.OnItemClickListener {
    final DownLoadCacheActivity activity;

    DownLoadCacheSelectItemListener(DownLoadCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        CourseWare courseWare = activity.courseWareList.get(i);
        // appendSelect is given the tapped CourseWare, and the selected count after this call
        // decides the label.
        activity.cacheAdapter.appendSelect(courseWare);
        // When every item is selected, the button reads 取消全选 and isSelectAll is true; otherwise it
        // reads 全选 and isSelectAll is false. With 3 items and 3 selected, the label flips to 取消全选.
        if (activity.cacheAdapter.getSelectedCount() == activity.courseWareList.size()) {
            activity.tv_selectall.setText("取消全选");
            activity.isSelectAll = true;
        } else {
            activity.tv_selectall.setText("全选");
            activity.isSelectAll = false;
        }
        // Redraws the rows so they reflect the new selection state.
        activity.cacheAdapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }
}
