/*
 * Plain holder that pairs a user id, an image URL and a package name with the DownloadTaskInfo
 * list of that package. The setter stores the list reference it is given, and the getter returns
 * that same reference.
 */
package com.zalterix.sdk.course.download.ui;

import com.zalterix.sdk.course.download.bean.DownloadTaskInfo;

import java.util.List;

/**
 * 网校旧数据迁移：一个课程包及其下载任务
 */
public class WangXMoveDbList {
    private String userId;
    private String imageUrl;
    private String packageName;
    /**
     * Has no initial value, so getDownloadTaskInfoList returns null until the setter is called.
     */
    private List<DownloadTaskInfo> downloadTaskInfoList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<DownloadTaskInfo> getDownloadTaskInfoList() {
        return downloadTaskInfoList;
    }

    public void setDownloadTaskInfoList(List<DownloadTaskInfo> downloadTaskInfoList) {
        this.downloadTaskInfoList = downloadTaskInfoList;
    }
}
