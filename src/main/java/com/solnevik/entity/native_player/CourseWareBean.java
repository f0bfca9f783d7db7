/*
 * Holds the data for one courseware entry as a mutable Serializable bean. Each value lives in a
 * private field, and the class reads and writes it only through a plain getter and setter pair,
 * with no validation, derived value or rule linking one field to another. Unset fields keep the
 * Java defaults: strings read as null, numbers as 0 and flags as false until a setter runs. The
 * block comment above the getters lists each key with a sample value, and the fields below mirror
 * those keys plus the play mode, track flag, expiration date and study limit values named at its
 * end.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * Function:课件信息
 */
public class CourseWareBean implements Serializable{
    /**
     * studyLimitMode : 0
     * scwID : SCW2e536d2b-6f8d-e7ea-037e-17249c387ebd
     * coursewareID : c8dc0cfd297811e6a6180050569233c9
     * knowledgeID : 1fbeabb3-cf57-4aed-99fb-9064156154b8
     * title : EXCEL基础应用5
     * coursewareType : KNOWLEDGE_TYPE_VIDEO
     * courswareItemType : CHAPTER
     * knowledgeFileType : KNOWLEDGE_FILETYPE_OTHER
     * isGlobalStudy : false
     * remainderStudyCounts : 0
     * remainderStudyTimes : 0
     * knowledgeFileUrl
     * startTime : 63
     * lastStudyTime : 0
     * status : Passed
     * lastStudyCount : 0
     * fileSize : 5000
     * fileType:MP4/PDF
     *pageSize : 0x0
     * mediaStorageType : MediaStorageType_AliMediaStorage
     * routingNumber : 5
     * chapterCoursewareID : 5387a4402a1211e6aaf00050569233c9
     * lastShowCompletedSeconds : -1
     * fileID : 114
     * playMode：播放模式
     * isTrack：是否需要轨迹跟踪
     * expirationDate：到期时间
     */

    public String getStatus() {
        // Reads the field declared further down the class; Java allows a member to be used before
        // its declaration, so the order of fields and methods here does not matter.
        return status;
    }

    /**
     * Accepts any string, null included; the class keeps no fixed set of status values, and the
     * sample shows only one of them.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Stores any int as given; nothing here ties the limit mode to the remaining count or
     * remaining time, so setting one never changes the others.
     */
    public void setStudyLimitMode(int studyLimitMode){
        this.studyLimitMode=studyLimitMode;
    }
    public int getStudyLimitMode(){
        return studyLimitMode;
    }

    /**
     * Returns the stored count as is, with no floor at zero and no decrement; any counting down
     * happens outside this class.
     */
    public int getRemainderStudyCounts() {
        return remainderStudyCounts;
    }

    public void setRemainderStudyCounts(int remainderStudyCounts) {
        this.remainderStudyCounts = remainderStudyCounts;
    }

    public void setRemainderStudyTimes(int remainderStudyTimes) {
        this.remainderStudyTimes = remainderStudyTimes;
    }

    public int getRemainderStudyTimes() {
        return remainderStudyTimes;
    }

    /**
     * Under JavaBeans naming, this is-getter and setGlobalStudy expose a property called
     * globalStudy, while the field and the sample key both read isGlobalStudy.
     */
    public boolean isGlobalStudy() {
        return isGlobalStudy;
    }

    public void setGlobalStudy(boolean globalStudy) {
        isGlobalStudy = globalStudy;
    }

    /**
     * Identifier fields are plain strings that the class never parses, trims or compares, so any
     * format checks are left to the caller.
     */
    private String scwID;
    private String coursewareID;
    private String knowledgeID;
    private String title;
    private String coursewareType;
    private String courswareItemType;
    private String knowledgeFileType;
    private String knowledgeFileUrl;
    private String fileType;
    /**
     * startTime, lastStudyTime, lastStudyCount, fileSize and lastShowCompletedSeconds are ints
     * with no range checks, so negative values such as the -1 in the sample pass through
     * unchanged.
     */
    private int startTime;
    private int lastStudyTime;
    private String status;
    private int lastStudyCount;
    private int fileSize;
    /**
     * pageSize is kept as text exactly as received; the class never splits or converts it.
     */
    private String pageSize;
    private String mediaStorageType;
    /**
     * routingNumber is a String even though the sample value is numeric, so ordering by it needs
     * parsing first; a plain string sort puts "10" before "5".
     */
    private String routingNumber;
    private String chapterCoursewareID;
    private int lastShowCompletedSeconds;
    private String fileID;
    private boolean isGlobalStudy;
    private String playMode;
    private boolean isTrack;
    /**
     * expirationDate is a long, so it can hold values beyond the int range; the code fixes no unit
     * for it.
     */
    private long expirationDate;
    private int studyLimitMode;
    private int remainderStudyCounts;
    private int remainderStudyTimes;//有效次数

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public boolean IsTrack() {
        return isTrack;
    }

    /**
     * Takes any boolean; until this runs, the track flag reads false.
     */
    public void setIsTrack(boolean isTrack) {
        this.isTrack = isTrack;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getScwID() {
        return scwID;
    }

    public void setScwID(String scwID) {
        this.scwID = scwID;
    }

    public String getCoursewareID() {
        return coursewareID;
    }

    public void setCoursewareID(String coursewareID) {
        this.coursewareID = coursewareID;
    }

    public String getKnowledgeID() {
        return knowledgeID;
    }

    public void setKnowledgeID(String knowledgeID) {
        this.knowledgeID = knowledgeID;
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

    public String getKnowledgeFileType() {
        return knowledgeFileType;
    }

    public void setKnowledgeFileType(String knowledgeFileType) {
        this.knowledgeFileType = knowledgeFileType;
    }

    public String getKnowledgeFileUrl() {
        return knowledgeFileUrl;
    }

    public void setKnowledgeFileUrl(String knowledgeFileUrl) {
        this.knowledgeFileUrl = knowledgeFileUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns the stored value without adjustment, including negatives such as the -1 shown in the
     * sample.
     */
    public int getLastShowCompletedSeconds() {
        return lastShowCompletedSeconds;
    }

    public void setLastShowCompletedSeconds(int lastShowCompletedSeconds) {
        this.lastShowCompletedSeconds = lastShowCompletedSeconds;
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

    public int getLastStudyCount() {
        return lastStudyCount;
    }

    public void setLastStudyCount(int lastStudyCount) {
        this.lastStudyCount = lastStudyCount;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMediaStorageType() {
        return mediaStorageType;
    }

    public void setMediaStorageType(String mediaStorageType) {
        this.mediaStorageType = mediaStorageType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
