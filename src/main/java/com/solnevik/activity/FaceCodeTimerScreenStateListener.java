/*
 * Links faceTimer to the screen state, pausing the timer and the Baidu instance's audio when the
 * screen turns off, and resuming the timer alone on screen-on or unlock.
 */
package com.solnevik.activity;

import android.util.Log;

import com.solnevik.App;
import com.solnevik.util.ScreenObserver;

class FaceCodeTimerScreenStateListener implements ScreenObserver.ScreenStateListener {
    final FaceCodeActivity activity;

    FaceCodeTimerScreenStateListener(FaceCodeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onScreenOff() {
        Log.e("人脸识别", "锁屏");
        // faceTimer may still be null, so each callback checks it before use.
        if (this.activity.faceTimer != null) {
            this.activity.faceTimer.pause();
        }
        if (App.getInstance().getInstanceBaidu() != null) {
            App.getInstance().getInstanceBaidu().pausePlayViewMp3();
        }
    }

    /**
     * Audio paused in onScreenOff is not resumed here or in onUserPresent.
     */
    public void onScreenOn() {
        Log.e("人脸识别", "开屏");
        if (this.activity.faceTimer != null) {
            this.activity.faceTimer.play();
        }
    }

    public void onUserPresent() {
        Log.e("人脸识别", "解锁");
        if (this.activity.faceTimer != null) {
            this.activity.faceTimer.play();
        }
    }
}
