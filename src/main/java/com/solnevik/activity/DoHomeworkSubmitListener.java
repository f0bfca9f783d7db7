/*
 * Submit button for homework: it validates the input, then starts the commit dialog and logs an
 * upload event.
 */
package com.solnevik.activity;

import android.view.View;

import com.solnevik.http.log.LogEnum;
import com.solnevik.http.log.LogSubmit;
import com.solnevik.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DoHomeworkSubmitListener implements View.OnClickListener {
    final DoHomeworkActivity activity;

    DoHomeworkSubmitListener(DoHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The answer text is trimmed, so whitespace alone counts as blank; with a blank answer,
        // submit is refused when configListData holds one entry or fewer.
        if (activity.editDoHomeWork.getText().toString().trim().equals("") && activity.configListData.size() <= 1) {
            ToastUtils.showToast(activity, "请输入答案或者选择作业附件！", 1).show();
        } else {
            activity.startCommitDialog();//提交作业
            // The log entry is skipped when the homework ID is null, but by then the commit dialog
            // has already started.
            if (activity.homeworkDate.getID() != null)
                LogSubmit.getInstance().setLogBody(LogEnum.DO_HOMEWORK_UPLOAD,activity.homeworkDate.getID());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
