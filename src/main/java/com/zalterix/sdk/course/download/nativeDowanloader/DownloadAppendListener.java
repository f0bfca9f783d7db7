/*
 * Abstract listener told whether appending a package's media file succeeded or failed, with an
 * error code.
 */
package com.zalterix.sdk.course.download.nativeDowanloader;

public abstract class DownloadAppendListener {

    public abstract void onTaskAppendSuccess(String packageId, String mediaId, String filePath);

    public abstract void onTaskAppendFailed(String packageId, String mediaId, String filePath, int errorCode);

}
