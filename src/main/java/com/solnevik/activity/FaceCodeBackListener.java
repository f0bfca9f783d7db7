/*
 * Handles the back button of the face-recognition screen, either sending the task to the
 * background or asking whether to leave the course page. It chooses by reading the activity's
 * tvTryAgain text, state, and the visibility of layoutState1 and layoutState3. Backgrounding
 * starts faceTimer once and tells the App-held Baidu instance to stop its video. Confirming exit
 * finishes that instance, posts CloseBaiduViewEvent on the default EventBus, then closes and
 * finishes the activity.
 */
package com.solnevik.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.solnevik.App;
import com.solnevik.event.CloseBaiduViewEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

@NBSInstrumented
class FaceCodeBackListener implements View.OnClickListener {
    final FaceCodeActivity activity;

    FaceCodeBackListener(FaceCodeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Backgrounding needs layoutState3 not visible, plus either the "开始学习" label with state 0
        // or layoutState1 visible; every other combination shows the confirmation dialog.
        if (((this.activity.tvTryAgain.getText().toString().equals("开始学习") && this.activity.state == 0) || this.activity.layoutState1.getVisibility() == View.VISIBLE)
                && this.activity.layoutState3.getVisibility() != View.VISIBLE) {
            this.activity.moveTaskToBack(true);
            // isBeginTimer stops a second back press from restarting the timer and repeating the
            // video and study-view calls.
            if (!this.activity.isBeginTimer) {
                this.activity.faceTimer.play();
                this.activity.isBeginTimer = true;
                // getInstanceBaidu may return null, so its calls are skipped then, while
                // closeStudyView still runs.
                if (App.getInstance().getInstanceBaidu() != null) {
                    App.getInstance().getInstanceBaidu().stopPalyVideo();
                    App.getInstance().getInstanceBaidu().setOpendFaceView(true);
                }
                this.activity.closeStudyView();
            }

        } else {
            // setCancelable(false) leaves the two buttons as the only way to close the dialog.
            new AlertDialog.Builder(this.activity)
                    .setMessage("是否退出课程学习页面？")
                    .setCancelable(false)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (App.getInstance().getInstanceBaidu() != null) {
                                        App.getInstance().getInstanceBaidu().finish();
                                    }
                                    EventBus.getDefault().post(new CloseBaiduViewEvent());
                                    FaceCodeBackListener.this.activity.closeStudyView();
                                    FaceCodeBackListener.this.activity.finish();
                                }
                            }
                    )
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }
                    )
                    .show();

        }
        // Both branches reach this exit call, pairing it with the enter call at the top.
        NBSEventTraceEngine.onClickEventExit();
    }
}
