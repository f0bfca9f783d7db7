// Stand-in for Baidu Cloud's video download SDK (com.baidu.cloud.media.download), which no registry
// serves: one HLS video download, with its status, progress (percent), failure and local playlist.
package com.baidu.cloud.media.download;

public class DownloadableVideoItem {
    public enum DownloadStatus {
        NONE, PENDING, DOWNLOADING, PAUSED, COMPLETED, ERROR, DELETED
    }

    final String url;
    String token;
    volatile DownloadStatus status = DownloadStatus.NONE;
    volatile float progress;
    String failReason;
    String localAbsolutePath;
    DownloadObserver observer;

    DownloadableVideoItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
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
