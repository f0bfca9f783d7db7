package com.zalterix.sdk.course.download.ui;

import com.zalterix.sdk.course.download.DownloadManager;

class DownLoadActivityClosure3 implements DownloadManager.OnSaveMoveDbByWangXiaoCallBack {
    DownLoadActivityClosure3(DownLoadActivity activity) {
        this.activity = activity;
    }

    final DownLoadActivity activity;

    @Override
    public void moveWangXiaoCallBack() {
        this.activity.refreshAdapter();
    }
}
