/*
 * No-op DownloadInfoListener whose onDownloadResultInfo ignores the file details it receives, for
 * subclasses to override.
 */
package com.zalterix.sdk.course.download.logic;

import android.content.Context;

public class DownloadInfoCallback implements DownloadInfoListener {

    @Override
    public void onDownloadResultInfo(Context context, String flagId, String kngTitle, String downloadUrl, String downloadPath, String pkgJson) {
    }
}
