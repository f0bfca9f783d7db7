/*
 * Turns status updates from the Baidu media downloader into per-video callbacks keyed by the
 * item's url, which run on the Android main thread. Each update posts a runnable that reads the
 * item's current status and notifies the optional BaiduM3U8DownloadListener. For completed,
 * paused, failed or deleted items it also passes the url to the optional DownloadNextTaskListener.
 * The last status handled is remembered so that onStart fires once when a download begins or
 * resumes, and later DOWNLOADING updates only report progress.
 */
package com.zalterix.sdk.course.download.baiduM3U8Downloader;

import android.os.Handler;
import android.os.Looper;

import com.baidu.cloud.media.download.DownloadObserver;
import com.baidu.cloud.media.download.DownloadableVideoItem;
import com.zalterix.sdk.course.download.DownloadNextTaskListener;

/**
 * Downloader观察者类。用于抛出下载任务的状态。包括下载中、下载完成、下载失败、下载暂停等
 * 功能介绍: 百度m3u8下载状态观察器
 */
class BaiduDownloadStatusObserver extends DownloadObserver {

    /**
     * Last status handled, shared by every item reported to this observer and touched only inside
     * runnables on the main thread. It starts at NONE, so the first DOWNLOADING update triggers
     * onStart.
     */
    private DownloadableVideoItem.DownloadStatus previrousStatus = DownloadableVideoItem.DownloadStatus.NONE;

    private BaiduM3U8DownloadListener baiduM3U8DownloadListener;
    private DownloadNextTaskListener downloadNextTaskListener;
    /**
     * Main-looper handler, so all listener calls happen on the UI thread in the order the updates
     * were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Either listener may be null; each call into them is guarded.
     */
    public BaiduDownloadStatusObserver(BaiduM3U8DownloadListener baiduM3U8DownloadListener, DownloadNextTaskListener downloadNextTaskListener) {
        this.baiduM3U8DownloadListener = baiduM3U8DownloadListener;
        this.downloadNextTaskListener = downloadNextTaskListener;
    }

    /**
     * Status, progress and fail reason are read when the runnable runs on the main thread, not at
     * the moment update is called.
     */
    @Override
    public void update(final DownloadableVideoItem downloader) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloader.getStatus() == DownloadableVideoItem.DownloadStatus.PENDING) {
                    //等待
                    previrousStatus = DownloadableVideoItem.DownloadStatus.PENDING;
                    if (baiduM3U8DownloadListener != null)
                        baiduM3U8DownloadListener.onPending(downloader.getUrl());
                } else if (downloader.getStatus() == DownloadableVideoItem.DownloadStatus.DOWNLOADING) {
                    //正在下载中
                    if (previrousStatus != DownloadableVideoItem.DownloadStatus.DOWNLOADING
                            && previrousStatus != DownloadableVideoItem.DownloadStatus.COMPLETED) {
                        // Example: PENDING then DOWNLOADING gives onStart and onProgress, another
                        // DOWNLOADING gives only onProgress, and ERROR then DOWNLOADING gives
                        // onStart again.
                        if (baiduM3U8DownloadListener != null)
                            baiduM3U8DownloadListener.onStart(downloader.getUrl());
                    }
                    if (baiduM3U8DownloadListener != null)
                        baiduM3U8DownloadListener.onProgress(downloader.getUrl(), downloader.getProgress());
                    previrousStatus = DownloadableVideoItem.DownloadStatus.DOWNLOADING;
                } else if (downloader.getStatus() == DownloadableVideoItem.DownloadStatus.COMPLETED) {
                    //下载完成
                    if (baiduM3U8DownloadListener != null)
                        baiduM3U8DownloadListener.onSuccess(downloader.getUrl());
                    // Completed, paused, failed and deleted items all pass their url on to the
                    // next-task listener, after the per-video callback where one exists.
                    if (downloadNextTaskListener != null)
                        downloadNextTaskListener.onDownloadNextTask(downloader.getUrl());
                    previrousStatus = DownloadableVideoItem.DownloadStatus.COMPLETED;
                } else if (downloader.getStatus() == DownloadableVideoItem.DownloadStatus.NONE) {
                    //未下载
                    previrousStatus = DownloadableVideoItem.DownloadStatus.NONE;
                } else if (downloader.getStatus() == DownloadableVideoItem.DownloadStatus.PAUSED) {
                    //下载暂停
                    if (baiduM3U8DownloadListener != null)
                        baiduM3U8DownloadListener.onStop(downloader.getUrl());
                    if (downloadNextTaskListener != null)
                        downloadNextTaskListener.onDownloadNextTask(downloader.getUrl());
                    previrousStatus = DownloadableVideoItem.DownloadStatus.PAUSED;
                } else if (downloader.getStatus() == DownloadableVideoItem.DownloadStatus.ERROR) {
                    //下载错误
                    String errorMsg = downloader.getFailReason();
                    if (baiduM3U8DownloadListener != null)
                        baiduM3U8DownloadListener.onError(downloader.getUrl(), errorMsg);
                    if (downloadNextTaskListener != null)
                        downloadNextTaskListener.onDownloadNextTask(downloader.getUrl());
                    previrousStatus = DownloadableVideoItem.DownloadStatus.ERROR;
                } else if (downloader.getStatus() == DownloadableVideoItem.DownloadStatus.DELETED) {
                    //下载被删除
                    previrousStatus = DownloadableVideoItem.DownloadStatus.DELETED;
                    if (downloadNextTaskListener != null)
                        downloadNextTaskListener.onDownloadNextTask(downloader.getUrl());
                }
            }
        });

    }
}
