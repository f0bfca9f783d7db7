/*
 * Handles taps on the homework attachment grid, where position 0 is the add button and other
 * positions are ignored. Adding must pass three checks in turn, each with its own toast, before
 * the camera permission is requested.
 */
package com.solnevik.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solnevik.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DoHomeworkAddAttachmentListener implements AdapterView.OnItemClickListener {
    final DoHomeworkActivity activity;

    DoHomeworkAddAttachmentListener(DoHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(v, position, this);
        if (position == 0) {//添加附件
            // Lets the add go through while the list holds up to 10 entries.
            if (activity.configListData.size() <= 10) {//最多只能上传十个附件
                if (!activity.startCommiting) {//作业文件上传中时不能再点添加
                    // A blank answer with an empty attachment list shows a prompt instead of
                    // requesting permission; the text is compared untrimmed here, so spaces count
                    // as input.
                    if (activity.editDoHomeWork.getText().toString().equals("") && activity.configListData.size() == 0) {
                        ToastUtils.showToast(activity, "请输入答案或者选择作业附件！", 1).show();
                    } else {
                        activity.requestGetCameraPermission();
                    }
                } else {
                    ToastUtils.showToast(activity, "作业文件上传中，请勿操作！", 1).show();
                }
            } else {
                ToastUtils.showToast(activity, "作业附件最多上传10个！", 1).show();
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
