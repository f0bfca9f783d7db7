package com.zalterix.sdk.course.download.logic;

import android.content.Context;

/**
 * 下载文件信息
 *
 */
public interface DownloadInfoListener {

    /**
     * @param context
     * @param flagId
     * @param kngTitle
     * @param downloadUrl
     * @param downloadPath
     * @param pkgJson
     */
    void onDownloadResultInfo(Context context, String flagId, String kngTitle, String downloadUrl, String downloadPath, String pkgJson);
}
