/*
 * Declares three overloads of a document-download result callback that differ only in their
 * trailing parameters. The second adds downLoadUrl, and the third also inserts fileType before
 * kngTitle. DownloadDocInfoCallback gives no-op bodies for all three.
 */
package com.zalterix.sdk.course.download.logic;

import android.content.Context;

public interface DownloadDocInfoListener {

    void onDownloadDocResultInfo(Context context, String flagId, String flagName, String id, String os, String server,
                                 String token, int progress, String packageTitle, String kngTitle, String pkgJson);

    void onDownloadDocResultInfo(Context context, String flagId, String flagName, String id, String os, String server, String token,int progress,
                                 String packageTitle, String kngTitle, String pkgJson, String downLoadUrl);

    void onDownloadDocResultInfo(Context context, String flagId, String flagName, String id, String os, String server,
                                 String token, int progress, String packageTitle, String fileType, String kngTitle, String pkgJson, String downLoadUrl);
}
