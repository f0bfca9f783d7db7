/*
 * Records the selected local image page into lastPageIndex.
 */
package com.solnevik.activity;

import com.zalterix.sdk.course.PicBrowseViewer.PhotoBrowseView;

class DocBaiduLocalImagePageListener implements PhotoBrowseView.OnPageChangeListener {
    final DocBaiduActivity activity;

    DocBaiduLocalImagePageListener(DocBaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int currentPosition, int totalCount) {
        // Adds one to the zero-based position, so the first page is stored as 1.
        activity.lastPageIndex = currentPosition + 1;//currentPosition代表当前播放的页数位置，切片改变时会被自动调用
    }
}
