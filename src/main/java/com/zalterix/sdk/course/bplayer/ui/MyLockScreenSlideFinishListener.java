/*
 * Closes the given lock screen activity once its SildingFinishLayout reports that a slide gesture
 * has finished.
 */
package com.zalterix.sdk.course.bplayer.ui;

import com.zalterix.sdk.course.bplayer.widege.SildingFinishLayout;

class MyLockScreenSlideFinishListener implements SildingFinishLayout.OnSildingFinishListener {
    private final MyLockScreenActivity activity;

    MyLockScreenSlideFinishListener(MyLockScreenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSildingFinish() {
        activity.finish();
    }
}
