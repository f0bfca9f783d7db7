/*
 * Load callback for online document images; the success and failure handlers are empty, so it acts
 * only in onFinish.
 */
package com.solnevik.activity;

import com.solnevik.App;
import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.http.model.HttpInfo;

class DocBaiduOnlineImageLoadCallback implements OnNewModelCallBack {
    final DocBaiduActivity activity;

    DocBaiduOnlineImageLoadCallback(DocBaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int stusCode, HttpInfo info, String rawData, NewModelPrase successData) {

    }

    @Override
    public void onFailure(int statusCode, HttpInfo error_resp, String rawData, Throwable e) {

    }

    @Override
    public void onFinish() {
        // These steps are the only reaction to the load: start baiduTimer, then, if App holds the
        // player screen, reset and resume the face check.
        activity.baiduTimer.play();
        if (App.getInstance().getInstanceBaidu() != null) {
            App.getInstance().getInstanceBaidu().newValueJumpFaceCode();
            App.getInstance().getInstanceBaidu().jumpFaceViewResume();
        }

    }
}
