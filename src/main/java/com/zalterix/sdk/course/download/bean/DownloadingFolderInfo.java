/*
 * Mutable holder filled only through setters; with no explicit constructor, every field starts
 * null or 0 until set. The folder image is a resource id rather than a URL, and the task count is
 * not checked.
 */
package com.zalterix.sdk.course.download.bean;

/**
 * 下载中文件夹：名称、图标与正在下载的任务数
 */
public class DownloadingFolderInfo {
    private String folderName;
    private int folderImageResourceId;
    private int downloadingTaskCount;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getFolderImageResourceId() {
        return folderImageResourceId;
    }

    public void setFolderImageResourceId(int folderImageResourceId) {
        this.folderImageResourceId = folderImageResourceId;
    }

    public int getDownloadingTaskCount() {
        return downloadingTaskCount;
    }

    public void setDownloadingTaskCount(int downloadingTaskCount) {
        this.downloadingTaskCount = downloadingTaskCount;
    }
}
