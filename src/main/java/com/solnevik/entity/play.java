/*
 * Holds the settings for one playback item, such as title, ids, the sp and ep positions, study
 * limits and storage and document modes, through getters and setters that only store and return
 * values.
 */
package com.solnevik.entity;

import java.io.Serializable;

/**
 * Unlike the other entities, the class name starts lowercase; it is Serializable without a
 * declared serialVersionUID.
 */
public class play implements Serializable {

    /**
     * These four start as empty strings rather than null, so their getters return "" before any
     * setter runs.
     */
    private String title = "",uid = "",istrack = "",fileType = "";
    /**
     * ISLOCAL defaults to false and is read through ISLOCAL() rather than an is-prefixed getter.
     */
    private boolean ISLOCAL = false;
    /**
     * All ints start at 0; ep and sp are set to 0 explicitly, the rest by the Java default.
     */
    private int ep = 0,sp = 0,studyLimitMode,remainderStudyTimes,lastStudyCount,isGlobalStudy;
    /**
     * expirationDate, scID, scwID and mediastoragetype start null, while isDBChange and
     * docplaymode start as the texts "0" and "1".
     */
    private String expirationDate,scID,scwID,mediastoragetype,isDBChange = "0",docplaymode = "1";

    public String getDocplaymode() {
        return docplaymode;
    }

    public void setDocplaymode(String docplaymode) {
        this.docplaymode = docplaymode;
    }

    public String getMediastoragetype() {
        return mediastoragetype;
    }

    public void setMediastoragetype(String mediastoragetype) {
        this.mediastoragetype = mediastoragetype;
    }

    public String getScID() {
        return scID;
    }

    public String getScwID() {
        return scwID;
    }

    public void setScID(String scID) {
        this.scID = scID;
    }

    public void setScwID(String scwID) {
        this.scwID = scwID;
    }

    public String getIsDBChange() {
        return isDBChange;
    }

    /**
     * Any string is accepted, including null, which replaces the "0" default.
     */
    public void setIsDBChange(String isDBChange) {
        this.isDBChange = isDBChange;
    }

    public int getIsGlobalStudy() {
        return isGlobalStudy;
    }

    public int getLastStudyCount() {
        return lastStudyCount;
    }

    public int getRemainderStudyTimes() {
        return remainderStudyTimes;
    }

    public int getStudyLimitMode() {
        return studyLimitMode;
    }

    /**
     * expirationDate is text here, as in StudyModule, unlike the int in CourseBean.
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setIsGlobalStudy(int isGlobalStudy) {
        this.isGlobalStudy = isGlobalStudy;
    }

    public void setLastStudyCount(int lastStudyCount) {
        this.lastStudyCount = lastStudyCount;
    }

    public void setRemainderStudyTimes(int remainderStudyTimes) {
        this.remainderStudyTimes = remainderStudyTimes;
    }

    public void setStudyLimitMode(int studyLimitMode) {
        this.studyLimitMode = studyLimitMode;
    }

    public String getIstrack() {
        return istrack;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public boolean ISLOCAL() {
        return ISLOCAL;
    }

    public void setISLOCAL(boolean ISLOCAL) {
        this.ISLOCAL = ISLOCAL;
    }

    public void setIstrack(String istrack) {
        this.istrack = istrack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }

    public int getEp() {
        return ep;
    }

    public int getSp() {
        return sp;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

}
