/*
 * Callback with one method that receives a url for the next download task.
 */
package com.zalterix.sdk.course.download.baiduDocDownloader;

public interface DownloadNextDocListener {

    void onDownloadNextTask(String url);
}
