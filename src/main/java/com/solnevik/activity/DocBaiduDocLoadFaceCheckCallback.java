/*
 * Variant of the document load callback that, after starting baiduTimer, also resets and resumes
 * the face-check flow on the player screen held by App.
 */
package com.solnevik.activity;

import com.solnevik.App;
import com.zalterix.sdk.course.docPlayer.DocPlayViewCallBack;

class DocBaiduDocLoadFaceCheckCallback extends DocPlayViewCallBack {
    final DocBaiduActivity activity;

    DocBaiduDocLoadFaceCheckCallback(DocBaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDocLoadComplete() {
        super.onDocLoadComplete();
        activity.baiduTimer.play();
        // The face-check calls are skipped when App holds no such screen; the timer still starts.
        if (App.getInstance().getInstanceBaidu() != null) {
            App.getInstance().getInstanceBaidu().newValueJumpFaceCode();
            App.getInstance().getInstanceBaidu().jumpFaceViewResume();
        }
    }

    @Override
    public void onDocLoadFailed() {
        super.onDocLoadFailed();
    }

    @Override
    public void onCurrentPageChanged(int docTotalPage, int pageIndex) {
        // Saved unchanged, with no +1.
        activity.lastPageIndex = pageIndex;//pageIndex代表当前播放的页数位置，切片改变时会被自动调用
    }
}
