/*
 * Defines integer status codes for downloads: the STATUS_DOWNING values (0, 1, 2, 3, -1, 8) for
 * single items and the DOWNLOAD_COURSE values 4 to 7 for courses, so all ten codes are distinct.
 */
package com.solnevik.download.util;

/**
 * 项目名称：solnevik
 * 类描述：下载状态
 */
public class DownLoadStatusContants {

    /**
     * 暂停
     */
    public static final int STATUS_DOWNING_PAUSE = 1;
    /**
     * 等待
     */
    public static final int STATUS_DOWNING_WAIT = 2;
    /**
     * 下载中
     */
    public static final int STATUS_DOWNING = 0;
    /**
     * 完成
     */
    public static final int STATUS_DOWNING_COMPLETE = 3;
    /**
     * 等待下载队列
     */
    public static final int STATUS_DOWNING_PENDING = -1;
    /**
     * 失败
     */
    public static final int STATUS_DOWNING_FAIL = 8;
    /**
     * 课程下载
     */
    public static final int DOWNLOAD_COURSE_ING = 4;

    /**
     * 课程下载暂停
     */
    public static final int DOWNLOAD_COURSE_PAUSE = 5;

    /**
     * 课程等待下载
     */
    public static final int DOWNLOAD_COURSE_WAIT = 6;


    /**
     * 完成
     */
    public static final int DOWNLOAD_COURSE_COMPLETE = 7;

    /**
     * The private constructor blocks instantiation, since the class only carries static constants.
     */
    private DownLoadStatusContants() {
    }
}
