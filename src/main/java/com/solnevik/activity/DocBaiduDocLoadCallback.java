/*
 * Document player callback for DocBaiduActivity that starts its timer and records the current
 * page.
 */
package com.solnevik.activity;

import com.zalterix.sdk.course.docPlayer.DocPlayViewCallBack;

class DocBaiduDocLoadCallback extends DocPlayViewCallBack {
    final DocBaiduActivity activity;

    DocBaiduDocLoadCallback(DocBaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDocLoadComplete() {
        super.onDocLoadComplete();
        // Starts baiduTimer only once the document has loaded; a failed load does not start it.
        activity.baiduTimer.play();
    }

    @Override
    public void onDocLoadFailed() {
        super.onDocLoadFailed();
    }

    @Override
    public void onCurrentPageChanged(int totalCount, int currentPosition) {
        // Stored as given, without the +1 the image page listeners add.
        activity.lastPageIndex = currentPosition;//currentPosition代表当前播放的页数位置，切片改变时会被自动调用
    }
}
