/*
 * Callback that receives a Context and the list of download tasks affected by a delete, so the
 * caller can react to the removed downloads.
 */
package com.zalterix.sdk.course.download.logic;

import android.content.Context;

import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;

import java.util.List;

public interface DownloadDeleteCallback {

    /**
     * 删除回调
     * @param context
     * @param downloadTaskInfoList
     */
    void onDownloadDeleteInfo(Context context, List<DownloadTaskInfo> downloadTaskInfoList);
}
