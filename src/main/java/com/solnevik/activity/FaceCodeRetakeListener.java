/*
 * Retries face recognition by resetting the title, hiding the camera and result layouts, showing
 * the loading layout, and resubmitting the activity's stored face parameters.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FaceCodeRetakeListener implements View.OnClickListener {
    final FaceCodeActivity activity;

    FaceCodeRetakeListener(FaceCodeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.tvTopTitle.setText("正在进行人脸识别");
        this.activity.tvTopTitle.setCompoundDrawables(null, null, null, null);
        this.activity.cameraLayout.setVisibility(View.GONE);
        this.activity.faceResultLayout.setVisibility(View.GONE);
        this.activity.faceLoadingLayout.setVisibility(View.VISIBLE);
        // The six arguments are read from activity fields, so a retry reuses whatever token,
        // session, type and threshold values those fields currently hold.
        this.activity.faceUserAvatarfile(this.activity.faceToken, this.activity.faceSource, this.activity.faceTargetId, this.activity.faceSessionId, this.activity.faceType, this.activity.faceThreshold);
        NBSEventTraceEngine.onClickEventExit();
    }
}
