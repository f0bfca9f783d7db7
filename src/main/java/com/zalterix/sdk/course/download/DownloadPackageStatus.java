/*
 * Integer states of a whole course package: downloading, paused, waiting and complete, numbered 4
 * to 7; the holder cannot be instantiated.
 */
package com.zalterix.sdk.course.download;

public class DownloadPackageStatus {
    public static final int DOWNLOAD_COURSE_ING = 0x04;      //课程包正在下载
    public static final int DOWNLOAD_COURSE_PAUSE = 0x05;     //课程包下载暂停
    public static final int DOWNLOAD_COURSE_WAIT = 0x06;      //课程包下载等待
    public static final int DOWNLOAD_COURSE_COMPLETE = 0x07;  //当前一个课程包已下载完成

    private DownloadPackageStatus() {
    }

}
