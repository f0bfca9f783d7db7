/*
 * The same callbacks as DownloadStatusListener, each keyed by id, with a message on errors and a
 * float value for progress.
 */
package com.zalterix.sdk.course.download.baiduDocDownloader;

public interface BaiduDocDownloadListener {
    /**
     * 等待中
     */
    void onPending(String id);

    /**
     * 启动中
     */
    void onStart(String id);

    void onSuccess(String id);

    void onError(String id, String msg);

    /**
     * 刷新进度
     */
    void onProgress(String id, float progress);

    /**
     * 停止下载
     */
    void onStop(String id);
}
