/*
 * Mutable record for one downloaded course package. The constructor sets the identity, display and
 * status fields. The two counters are not in it and stay 0 until set, and no field is checked or
 * derived here.
 */
package com.zalterix.sdk.course.download.bean;

/**
 * 下载的课程包：用户、课程、封面、名称、状态，及已完成与总任务数
 */
public class DownloadPackageInfo {
    private String userId;
    private String courseId;
    private String logoUrl;
    private String courseName;
    /**
     * Status codes are plain ints; this class defines none of them.
     */
    private int status;
    /**
     * Completed task count, read against totalSize; both start at 0, so a ratio of the two must
     * handle a zero total.
     */
    private int completeSize;
    private int totalSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(int completeSize) {
        this.completeSize = completeSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public DownloadPackageInfo(String userId, String courseId, String logoUrl, String courseName, int status) {
        this.userId = userId;
        this.courseId = courseId;
        this.logoUrl = logoUrl;
        this.courseName = courseName;
        this.status = status;
    }
}
