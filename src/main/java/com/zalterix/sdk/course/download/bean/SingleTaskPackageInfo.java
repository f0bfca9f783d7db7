/*
 * Mutable holder with only setters, so every field starts null or 0. It keeps both a picture URL
 * and a resource id for the cover, and choosing between them is left to the caller.
 */
package com.zalterix.sdk.course.download.bean;

/**
 * 单课件文件夹：名称、封面（地址或图标）与已完成任务数
 */
public class SingleTaskPackageInfo {
    private String taskName;
    private String picUrl;
    private int logoResourceId;
    private int completeSize;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLogoResourceId() {
        return logoResourceId;
    }

    public void setLogoResourceId(int logoResourceId) {
        this.logoResourceId = logoResourceId;
    }

    public int getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(int completeSize) {
        this.completeSize = completeSize;
    }
}
