package com.zalterix.sdk.course.download.ui;

class DownLoadActivityClosure4 implements Runnable {
    DownLoadActivityClosure4(DownLoadActivity activity) {
        this.activity = activity;
    }

    final DownLoadActivity activity;

    @Override
    public void run() {
        this.activity.refreshAdapter();
    }
}
