package com.zalterix.sdk.course.bplayer.ui;

import com.zalterix.sdk.course.bplayer.widege.SildingFinishLayout;

class MyLockScreenActivityClosure implements SildingFinishLayout.OnSildingFinishListener {
    private final MyLockScreenActivity activity;

    MyLockScreenActivityClosure(MyLockScreenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSildingFinish() {
        activity.finish();
    }
}
