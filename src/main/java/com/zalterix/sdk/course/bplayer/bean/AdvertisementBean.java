/*
 * Plain holder of string fields for an advertisement (file, source, origin, play, video, kng and
 * logo values, and a title) plus a completion flag, each with a getter and a setter. Several field
 * names match fields in PlayInfo.
 */
package com.zalterix.sdk.course.bplayer.bean;

/**
 * 片头广告：广告视频与图片、链接，及是否已播放完成（没有广告的空记录视为已播完，直接播课程）
 */
public class AdvertisementBean {
    /**
     * All string fields start as null until set.
     */
    private String fileId;
    private String fileUrl;
    private String sourceOrgId;
    private String originType;
    private String playUrl;
    private String videoId;
    private String kngId;
    private String kngUrl;
    private String logoUrl;
    private String logoLinkUrl;
    private String title;
    /**
     * Starts as true, so a new instance counts as already finished; it only counts as still to be
     * played after setPlayCompleted(false).
     */
    private boolean isPlayCompleted = true;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSourceOrgId() {
        return sourceOrgId;
    }

    public void setSourceOrgId(String sourceOrgId) {
        this.sourceOrgId = sourceOrgId;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getKngId() {
        return kngId;
    }

    public void setKngId(String kngId) {
        this.kngId = kngId;
    }

    public String getKngUrl() {
        return kngUrl;
    }

    public void setKngUrl(String kngUrl) {
        this.kngUrl = kngUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoLinkUrl() {
        return logoLinkUrl;
    }

    public void setLogoLinkUrl(String logoLinkUrl) {
        this.logoLinkUrl = logoLinkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPlayCompleted() {
        return isPlayCompleted;
    }

    /**
     * Nothing else in this class changes the flag, so it stays as last set.
     */
    public void setPlayCompleted(boolean isPlayCompleted) {
        this.isPlayCompleted = isPlayCompleted;
    }
}
