/*
 * Describes one item inside an OnlineListBean entry: identifiers, name, types, order number,
 * owning chapter, size and page data, last study point and count, status, description and a flag
 * for the NEW tag. Every value sits in a private field that plain accessors read and write with no
 * validation. Unset strings stay null, numbers 0 and flags false. The block comment above the
 * fields shows a sample item.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * Function: 课件item 信息
 */
public class OnlineItemBean implements Serializable {
    /**
     * scwID : SCW49b9a84e-bffc-3d3b-3e21-9178169104cc
     * coursewareID : B__d130f932-8fa1-4dd4-5bb6-0f6764071806
     * title : 3.5编码规范.ppt
     * coursewareType : KNOWLEDGE_TYPE_FILE
     * courswareItemType : CATALOG
     * routingNumber : 0
     */

    private String courswareItemName;//课件名称
    private String coursewareType;//课件类型
    private String coursewareID;//课件ID
    private String title;//课件标题
    private String courswareItemType;//课件条目类型
    /**
     * routingNumber is text, so sorting items by it needs parsing; compared as strings, "10" comes
     * before "9".
     */
    private String routingNumber;//课件序号
    private String chapterCoursewareID;//课件所属目录或资源包的ID
    /**
     * fileSize is an int, so it holds at most 2147483647; the class fixes no unit.
     */
    private int fileSize;//文件大小
    /**
     * Kept as a String, so the page value is stored as received and never counted or converted
     * here.
     */
    private String pageSize;//页数
    private int lastStudyTime;//最后一次学习的时间点
    private int lastStudyCount;//上一次学习的次数

    private String description;//课件描述
    private String scwID;//上下架id

    /**
     * Under JavaBeans naming, the accessor pair below exposes a property called showNewTag rather
     * than isShowNewTag.
     */
    private boolean isShowNewTag;//是否显示NEW 标签

    public boolean isShowNewTag() {
        return isShowNewTag;
    }

    public void setShowNewTag(boolean showNewTag) {
        isShowNewTag = showNewTag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared after the accessors that use it, which Java allows; the class holds no fixed set of
     * status values.
     */
    private String status;//文件状态 已完成 未完成

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourswareItemName() {
        return courswareItemName;
    }

    public void setCourswareItemName(String courswareItemName) {
        this.courswareItemName = courswareItemName;
    }

    public String getScwID() {
        return scwID;
    }

    public void setScwID(String scwID) {
        this.scwID = scwID;
    }

    /**
     * startTime has no unit fixed by this code; it is stored and returned exactly as given.
     */
    private int startTime;

    public String getCoursewareID() {
        return coursewareID;
    }

    public void setCoursewareID(String coursewareID) {
        this.coursewareID = coursewareID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(String coursewareType) {
        this.coursewareType = coursewareType;
    }

    public String getCourswareItemType() {
        return courswareItemType;
    }

    public void setCourswareItemType(String courswareItemType) {
        this.courswareItemType = courswareItemType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(int lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public int getLastStudyCount() {
        return lastStudyCount;
    }

    public void setLastStudyCount(int lastStudyCount) {
        this.lastStudyCount = lastStudyCount;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getChapterCoursewareID() {
        return chapterCoursewareID;
    }

    public void setChapterCoursewareID(String chapterCoursewareID) {
        this.chapterCoursewareID = chapterCoursewareID;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
