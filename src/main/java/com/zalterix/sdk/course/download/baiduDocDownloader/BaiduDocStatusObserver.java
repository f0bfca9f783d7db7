/*
 * Turns status updates from the Baidu document downloader into per-document callbacks that run on
 * the Android main thread. Each update posts a runnable that reads the item's current status and
 * notifies the optional BaiduDocDownloadObserver. For completed, paused, failed or deleted items
 * it also tells the optional DownloadNextDocObserver which doc id finished. The last status seen
 * is kept so that onStart fires once when a download begins or resumes, while later DOWNLOADING
 * updates only report progress.
 */
package com.zalterix.sdk.course.download.baiduDocDownloader;

import android.os.Handler;
import android.os.Looper;

import com.baidu.bdocreader.downloader.DocDownloadObserver;
import com.baidu.bdocreader.downloader.DocDownloadableItem;

/**
 * 功能介绍: 百度文档下载状态观察器
 */
class BaiduDocStatusObserver extends DocDownloadObserver {

    /**
     * Last status handled, shared by every item reported to this observer and read and written
     * only inside runnables on the main thread. It starts at NONE, so the first DOWNLOADING update
     * triggers onStart.
     */
    private DocDownloadableItem.DownloadStatus previousStatus = DocDownloadableItem.DownloadStatus.NONE;

    private BaiduDocDownloadObserver baiduDocDownloadObserver;
    private DownloadNextDocObserver downloadNextDocObserver;
    /**
     * Bound to the main looper, so every listener callback below runs on the UI thread and posted
     * updates are handled in the order they were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Either argument may be null; every call into them is guarded.
     */
    public BaiduDocStatusObserver(BaiduDocDownloadObserver baiduDocDownloadObserver, DownloadNextDocObserver downloadNextDocObserver) {
        this.baiduDocDownloadObserver = baiduDocDownloadObserver;
        this.downloadNextDocObserver = downloadNextDocObserver;
    }

    /**
     * The status, progress and fail reason are read when the posted runnable runs, not at the
     * moment update is called.
     */
    @Override
    public void update(final DocDownloadableItem docDownloadableItem) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (docDownloadableItem.getStatus() == DocDownloadableItem.DownloadStatus.PENDING) {
                    //等待
                    previousStatus = DocDownloadableItem.DownloadStatus.PENDING;
                    if (baiduDocDownloadObserver != null)
                        baiduDocDownloadObserver.onPending(docDownloadableItem.getDocId());
                } else if (docDownloadableItem.getStatus() == DocDownloadableItem.DownloadStatus.DOWNLOADING) {
                    //正在下载中
                    if (previousStatus != DocDownloadableItem.DownloadStatus.DOWNLOADING
                            && previousStatus != DocDownloadableItem.DownloadStatus.COMPLETED) {
                        // Example: PENDING then DOWNLOADING gives onStart and onProgress, a second
                        // DOWNLOADING gives only onProgress, and PAUSED then DOWNLOADING gives
                        // onStart again.
                        if (baiduDocDownloadObserver != null)
                            baiduDocDownloadObserver.onStart(docDownloadableItem.getDocId());
                    }
                    if (baiduDocDownloadObserver != null)
                        baiduDocDownloadObserver.onProgress(docDownloadableItem.getDocId(), docDownloadableItem.getProgress());
                    previousStatus = DocDownloadableItem.DownloadStatus.DOWNLOADING;
                } else if (docDownloadableItem.getStatus() == DocDownloadableItem.DownloadStatus.COMPLETED) {
                    //下载完成
                    if (baiduDocDownloadObserver != null)
                        baiduDocDownloadObserver.onSuccess(docDownloadableItem.getDocId());
                    // Completed, paused, failed and deleted items all hand their doc id to the
                    // next-task observer, after the per-document callback where one exists.
                    if (downloadNextDocObserver != null)
                        downloadNextDocObserver.onDownloadNextTask(docDownloadableItem.getDocId());
                    previousStatus = DocDownloadableItem.DownloadStatus.COMPLETED;
                } else if (docDownloadableItem.getStatus() == DocDownloadableItem.DownloadStatus.NONE) {
                    //未下载
                    previousStatus = DocDownloadableItem.DownloadStatus.NONE;
                } else if (docDownloadableItem.getStatus() == DocDownloadableItem.DownloadStatus.PAUSED) {
                    //下载暂停
                    if (baiduDocDownloadObserver != null)
                        baiduDocDownloadObserver.onStop(docDownloadableItem.getDocId());
                    if (downloadNextDocObserver != null)
                        downloadNextDocObserver.onDownloadNextTask(docDownloadableItem.getDocId());
                    previousStatus = DocDownloadableItem.DownloadStatus.PAUSED;
                } else if (docDownloadableItem.getStatus() == DocDownloadableItem.DownloadStatus.ERROR) {
                    //下载错误
                    String errorMsg = docDownloadableItem.getFailReason();
                    if (baiduDocDownloadObserver != null)
                        baiduDocDownloadObserver.onError(docDownloadableItem.getDocId(), errorMsg);
                    if (downloadNextDocObserver != null)
                        downloadNextDocObserver.onDownloadNextTask(docDownloadableItem.getDocId());
                    previousStatus = DocDownloadableItem.DownloadStatus.ERROR;
                } else if (docDownloadableItem.getStatus() == DocDownloadableItem.DownloadStatus.DELETED) {
                    //下载被删除
                    previousStatus = DocDownloadableItem.DownloadStatus.DELETED;
                    if (downloadNextDocObserver != null)
                        downloadNextDocObserver.onDownloadNextTask(docDownloadableItem.getDocId());
                }
            }
        });

    }
}
