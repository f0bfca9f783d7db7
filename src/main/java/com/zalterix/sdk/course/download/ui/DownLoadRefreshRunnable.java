/*
 * Runnable that refreshes the download screen's adapter when run, so a refresh can be passed to
 * anything that accepts a Runnable.
 */
package com.zalterix.sdk.course.download.ui;

class DownLoadRefreshRunnable implements Runnable {
    DownLoadRefreshRunnable(DownLoadActivity activity) {
        this.activity = activity;
    }

    final DownLoadActivity activity;

    @Override
    public void run() {
        this.activity.refreshAdapter();
    }
}
