/*
 * Callbacks that report the lifecycle of one URL's download; every method receives the URL
 * together with the list of all tasks sharing it.
 */
package com.zalterix.sdk.course.download.nativeDowanloader;

import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;

import java.util.List;

/**
 * The manager posts onStop to the main thread, but calls onPending on whichever thread called
 * startTask.
 */
public interface NativeDownloadListener {

    /**
     * 下载任务 - 开始
     */
    void onStart(String kngUrl, List<DownloadTaskInfo> downloadTaskInfoList);


    /**
     * 下载任务 - 进度更新，同一url可能对应多个任务
     */
    void onProgress(String kngUrl, List<DownloadTaskInfo> downloadTaskInfoList, boolean isSupportBreakpoint);

    /**
     * 下载任务 - 成功
     */
    void onSuccess(String kngUrl, List<DownloadTaskInfo> downloadTaskInfoList);

    /**
     * 下载任务 - 失败
     */
    void onError(String kngUrl, List<DownloadTaskInfo> downloadTaskInfoList);


    /**
     * 下载任务 - 停止
     */
    void onStop(String kngUrl, List<DownloadTaskInfo> downloadTaskInfoList, boolean isSupportBreakpoint);

    /**
     * 下载任务 - 超过线程上限，等待执行
     */
    void onPending(String kngUrl, List<DownloadTaskInfo> downloadTaskInfoList);


}
