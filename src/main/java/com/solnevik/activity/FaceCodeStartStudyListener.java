/*
 * Starts study from the face screen: sends the task to the background, plays faceTimer, marks the
 * Baidu instance's face view as opened when one exists, and posts OnClickToPlayEvent(true) on the
 * default EventBus.
 */
package com.solnevik.activity;

import android.view.View;

import com.solnevik.App;
import com.solnevik.event.OnClickToPlayEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

@NBSInstrumented
class FaceCodeStartStudyListener implements View.OnClickListener {
    final FaceCodeActivity activity;

    FaceCodeStartStudyListener(FaceCodeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.moveTaskToBack(true);
        this.activity.faceTimer.play();
        // isBeginTimer is set without being checked first, so play() runs on every click of this
        // button.
        this.activity.isBeginTimer=true;
        if(App.getInstance().getInstanceBaidu() != null) {
            App.getInstance().getInstanceBaidu().setOpendFaceView(true);
        }
        EventBus.getDefault().post(new OnClickToPlayEvent(true));
        NBSEventTraceEngine.onClickEventExit();
    }
}
