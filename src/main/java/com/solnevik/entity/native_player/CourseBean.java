/*
 * Holds one course's identity, learner progress, study limits and face-recognition snapshot
 * settings as private fields, each with a getter and a setter.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * structure.
 */
public class CourseBean implements Serializable {
    /**
     * scID : 8ab83183b0c24d0d837f9c5c60a5ea40
     * courseID : 防暑降温熟肉客户
     * courseName : 发v人力
     * teacherName : 发vlj发
     * isLike : -1
     * token : YOUR_TOKEN
     * lastStudyTime : -7159629644035419163
     * lastStudyCoursewareID : 举报理由
     * lastStudyCoursewareName : 发发发
     * studyProgress : 11.0
     * studyLimitMode : 0
     * expirationDate : -1
     * remainderStudyTimes : -1
     * isEnableFaceRecongize : true
     * threshold : 98
     * minSnapMinute : 2
     * maxSnapMinute : 19
     * imagePath : 发连个
     * isGlobalStudy : true
     */

    private String scID;
    private String courseID;
    private String courseName;
    private String teacherName;
    /**
     * Stored as a boolean although the class comment's sample shows a number for it.
     */
    private boolean isLike;
    private String token;
    /**
     * A long, so large values such as the one in the sample fit without overflow; the unit is not
     * stated here.
     */
    private long lastStudyTime;
    private String lastStudyCoursewareID;
    private String lastStudyCoursewareName;
    /**
     * A double, so fractional progress is kept; no bound to a fixed range is enforced.
     */
    private double studyProgress;
    private int studyLimitMode;
    /**
     * An int here, unlike the String expirationDate in StudyModule, so values cannot move between
     * the two classes without conversion.
     */
    private int expirationDate;
    private int remainderStudyTimes;
    private boolean isEnableFaceRecongize;
    /**
     * threshold, minSnapMinute and maxSnapMinute are plain ints with no checks, so nothing stops
     * the minimum from exceeding the maximum or the threshold from being negative.
     */
    private int threshold;
    private int minSnapMinute;
    private int maxSnapMinute;
    private String imagePath;
    private boolean isGlobalStudy;
    private String faceRecognizePicUrl;
    private String viewUrl;// 作为微课录屏的地址
    private boolean isFaceLocked;//人脸识别策略开关

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getScID() {
        return scID;
    }

    public void setScID(String scID) {
        this.scID = scID;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    /**
     * Returns null if never set, as do all String getters here.
     */
    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The getters for boolean fields keep an extra "Is" (isIsLike, isIsGlobalStudy,
     * isIsEnableFaceRecongize), matching the field names as they stand.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public double getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(double studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLastStudyCoursewareID() {
        return lastStudyCoursewareID;
    }

    public void setLastStudyCoursewareID(String lastStudyCoursewareID) {
        this.lastStudyCoursewareID = lastStudyCoursewareID;
    }

    public String getLastStudyCoursewareName() {
        return lastStudyCoursewareName;
    }

    public void setLastStudyCoursewareName(String lastStudyCoursewareName) {
        this.lastStudyCoursewareName = lastStudyCoursewareName;
    }

    /**
     * Returns 0 when never set; the int fields have no marker for a missing value, so an unset
     * field and an explicit 0 look the same.
     */
    public int getStudyLimitMode() {
        return studyLimitMode;
    }

    public void setStudyLimitMode(int studyLimitMode) {
        this.studyLimitMode = studyLimitMode;
    }

    public int getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(int expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getRemainderStudyTimes() {
        return remainderStudyTimes;
    }

    public void setRemainderStudyTimes(int remainderStudyTimes) {
        this.remainderStudyTimes = remainderStudyTimes;
    }

    public boolean isIsGlobalStudy() {
        return isGlobalStudy;
    }

    public void setIsGlobalStudy(boolean isGlobalStudy) {
        this.isGlobalStudy = isGlobalStudy;
    }

    public boolean isIsEnableFaceRecongize() {
        return isEnableFaceRecongize;
    }

    /**
     * setIsEnableFaceRecongize and setEnableFaceRecongize further down both write the same field,
     * so whichever is called last wins.
     */
    public void setIsEnableFaceRecongize(boolean isEnableFaceRecongize) {
        this.isEnableFaceRecongize = isEnableFaceRecongize;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getMinSnapMinute() {
        return minSnapMinute;
    }

    public void setMinSnapMinute(int minSnapMinute) {
        this.minSnapMinute = minSnapMinute;
    }

    public int getMaxSnapMinute() {
        return maxSnapMinute;
    }

    public void setMaxSnapMinute(int maxSnapMinute) {
        this.maxSnapMinute = maxSnapMinute;
    }

    public String getFaceRecognizePicUrl() {
        return faceRecognizePicUrl;
    }

    public void setFaceRecognizePicUrl(String faceRecognizePicUrl) {
        this.faceRecognizePicUrl = faceRecognizePicUrl;
    }

    /**
     * Same effect as setIsEnableFaceRecongize; either can be used.
     */
    public void setEnableFaceRecongize(boolean enableFaceRecongize) {
        isEnableFaceRecongize = enableFaceRecongize;
    }

    /**
     * Defaults to false when never set, like every boolean field here.
     */
    public boolean isFaceLocked() {
        return isFaceLocked;
    }

    public void setFaceLocked(boolean faceLocked) {
        isFaceLocked = faceLocked;
    }
}
