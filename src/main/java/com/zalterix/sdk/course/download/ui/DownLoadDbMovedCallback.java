/*
 * Forwards the download manager's move callback to the owning DownLoadActivity, which then
 * refreshes its list adapter.
 */
package com.zalterix.sdk.course.download.ui;

import com.zalterix.sdk.course.download.DownloadManager;

class DownLoadDbMovedCallback implements DownloadManager.OnSaveMoveDbByWangXiaoCallBack {
    DownLoadDbMovedCallback(DownLoadActivity activity) {
        this.activity = activity;
    }

    final DownLoadActivity activity;

    @Override
    public void moveWangXiaoCallBack() {
        this.activity.refreshAdapter();
    }
}
