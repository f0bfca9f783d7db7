// Stand-in for Baidu's document download SDK (com.baidu.bdocreader.downloader), which no registry
// serves: one document download, with its status, progress (percent), failure and local folder.
package com.baidu.bdocreader.downloader;

public class DocDownloadableItem {
    public enum DownloadStatus {
        NONE, PENDING, DOWNLOADING, PAUSED, COMPLETED, ERROR, DELETED
    }

    final String docId;
    String token;
    String host;
    volatile DownloadStatus status = DownloadStatus.NONE;
    volatile float progress;
    String failReason;
    String localAbsolutePath;
    DocDownloadObserver observer;

    DocDownloadableItem(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getLocalAbsolutePath() {
        return localAbsolutePath;
    }
}
