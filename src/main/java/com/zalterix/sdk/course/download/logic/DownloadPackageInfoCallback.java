/*
 * No-op DownloadPackageInfoListener whose onDownloadResultInfo ignores the Activity and the
 * DownloadItemInfo, for subclasses to override.
 */
package com.zalterix.sdk.course.download.logic;

import android.app.Activity;

import com.zalterix.sdk.course.download.bean.DownloadItemInfo;

public class DownloadPackageInfoCallback implements DownloadPackageInfoListener{

    @Override
    public void onDownloadResultInfo(Activity activity, DownloadItemInfo downloadItemInfo) {

    }
}
