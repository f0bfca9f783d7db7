/*
 * Starts face recognition by calling stateControl(1), but only when btnFaceTest is not already
 * showing "识别中...", so repeat taps during a run do nothing.
 */
package com.solnevik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FaceCodeStartRecognitionListener implements View.OnClickListener {
    final FaceCodeActivity activity;

    FaceCodeStartRecognitionListener(FaceCodeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // ignore clicks while recognition is already running
        if (!this.activity.btnFaceTest.getText().toString().equals("识别中...")) {
            // The value 1 is passed straight through; what it selects is decided inside
            // stateControl.
            this.activity.stateControl(1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
