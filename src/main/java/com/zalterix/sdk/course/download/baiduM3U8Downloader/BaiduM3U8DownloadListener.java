/*
 * Per-video callbacks keyed by url; progress is passed through unchanged from the item's
 * getProgress, and errorMsg comes from its fail reason.
 */
package com.zalterix.sdk.course.download.baiduM3U8Downloader;

/**
 * 功能介绍: 下载任务状态监听器。用于获取下载任务的回调。包括下载中、下载完成、下载失败、下载暂停等
 */
public interface BaiduM3U8DownloadListener {

    void onPending(String url);

    void onStart(String url);

    void onProgress(String url, float progress);

    void onStop(String url);

    void onSuccess(String url);

    void onError(String url, String errorMsg);
}
