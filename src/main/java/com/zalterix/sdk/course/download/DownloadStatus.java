/*
 * Integer codes for the state of a download. The private constructor blocks instantiation, so the
 * class only holds these constants.
 */
package com.zalterix.sdk.course.download;

public class DownloadStatus {
    public static final int STATUS_NO_ADD = 0;
    public static final int STATUS_PENDING = 11;      //等待中
    public static final int STATUS_RUNNING = 12;      //下载中
    public static final int STATUS_PAUSE = 13;      //暂停
    public static final int STATUS_FAILED = 14;     //失败
    public static final int STATUS_FINISHED = 15;     //成功

    private DownloadStatus() {
    }

}
