/*
 * Receives the doc id whenever a document download completes, pauses, fails or is deleted.
 */
package com.zalterix.sdk.course.download.baiduDocDownloader;

public interface DownloadNextDocObserver {

    void onDownloadNextTask(String docId);
}
