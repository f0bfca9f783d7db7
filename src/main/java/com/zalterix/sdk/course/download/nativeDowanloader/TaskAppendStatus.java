/*
 * Integer result codes for adding a download task: accepted, file already present, task already
 * present, or failed.
 */
package com.zalterix.sdk.course.download.nativeDowanloader;

/**
 * 添加下载任务的结果状态
 */
public class TaskAppendStatus {

    private TaskAppendStatus() {
    }

    public static final int APPEND_STATUS_OK = 0;

    public static final int APPEND_STATUS_FILE_EXSIT = 1;

    public static final int APPEND_STATUS_TASK_EXSIT = 2;

    public static final int APPEND_STATUS_FAILED = 3;
}
