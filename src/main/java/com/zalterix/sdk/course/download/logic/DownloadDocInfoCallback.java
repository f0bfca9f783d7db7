/*
 * Implements all three DownloadDocInfoListener overloads with empty bodies, so a subclass can
 * override only the ones it uses. Arguments bind by position, and the names here differ from the
 * interface's: the parameter after id is token here but os there.
 */
package com.zalterix.sdk.course.download.logic;

import android.content.Context;

public class DownloadDocInfoCallback implements DownloadDocInfoListener {
    @Override
    public void onDownloadDocResultInfo(Context context, String flagId, String flagName, String id, String token, String server, String packageTitle, int picNum, String kngTitle, String docUrl, String pkgJson) {

    }

    @Override
    public void onDownloadDocResultInfo(Context context, String flagId, String flagName, String id, String token, String server, String packageTitle, int picNum, String kngTitle, String docUrl, String pkgJson, String downLoadUrl) {
    }

    @Override
    public void onDownloadDocResultInfo(Context context, String flagId, String flagName, String id, String token, String server, String packageTitle, int picNum, String kngTitle, String docUrl, String type, String pkgJson, String downLoadUrl) {

    }
}
