/*
 * Names the offline cache folders, a placeholder package id for tasks without a course, and tags
 * for selecting unfinished or finished tasks.
 */
package com.zalterix.sdk.course.download;

/**
 * 离线下载缓存基础数据
 */

public class DownloadConstants {
    public static final String OFFLINE_BASE_PATH = "downloadModule";        // 离线缓存的基础路径
    public static final String OFFLINE_DATABASE_FOLDER = "database";        // 离线数据库文件夹
    public static final String OFFLINE_VIDEO_FOLDER = "video";              // 离线文件保存文件类型文件夹视频
    public static final String OFFLINE_VIDEO_TEMP_FOLDER = "tmepVideo";     // 存放视频临时文件的文件夹，该文件夹下的文件不能被访问到
    /**
     * getDownloadTaskInfo and getDownloadDocTokenInfo substitute this value when the course id is
     * empty, so single downloads still get a key.
     */
    public static final String SINGLE_TASK_DEFAULT_PACKAGE_ID = "download_default_course_id";       //为单个下载文件添加默认课程包id
    public static final String EXTRA_TASK_STATUS_TAG_UNFINISHED = "unfinishedDownloadTask";        //查找未完成的下载任务的标志
    public static final String EXTRA_TASK_STATUS_TAG_FINISHED = "finishedDownloadTask";            //查找完成的下载任务

    private DownloadConstants() {
    }
}
