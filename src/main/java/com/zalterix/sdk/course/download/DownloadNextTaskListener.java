/*
 * Callback that hands over a user id so that user's next download task can start.
 */
package com.zalterix.sdk.course.download;

/**
 * Description：当前下载任务停止，开始下一个任务
 */
public interface DownloadNextTaskListener {
       void onDownloadNextTask(String userId);
}
