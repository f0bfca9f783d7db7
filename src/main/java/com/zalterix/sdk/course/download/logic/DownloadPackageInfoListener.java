/*
 * Callback that receives an Activity and a DownloadItemInfo when a package download result is
 * reported.
 */
package com.zalterix.sdk.course.download.logic;

import android.app.Activity;

import com.zalterix.sdk.course.download.bean.DownloadItemInfo;

public interface DownloadPackageInfoListener {


    void onDownloadResultInfo(Activity context, DownloadItemInfo downloadItemInfo);
}
