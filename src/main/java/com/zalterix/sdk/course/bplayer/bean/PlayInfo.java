/*
 * Holds the data for one item to play as plain fields with getters and setters. There are 13
 * string fields for addresses, ids, origin and display text, an int current value, an optional
 * AdvertisementBean, and seven boolean flags. It does no checking or derivation, so each getter
 * returns exactly what was last set.
 */
package com.zalterix.sdk.course.bplayer.bean;

/**
 * 播放信息：课件 id/地址、来源、标题、作者、封面、起始进度（秒）、片头广告等
 */
public class PlayInfo {
    /**
     * String fields all start as null, so readers should expect null for anything the caller has
     * not set.
     */
    private String playUrl;
    private String fileId;
    private String fileUrl;
    private String sourceOrgId;
    private String originType;
    private String versionType;
    private String clientIP;
    private String departId;
    private String kngId;
    private String title;
    private String author;
    private String details;
    private String logoUrl;
    /**
     * A plain int that starts at 0. No range is checked, so a negative or very large value is
     * stored as given.
     */
    private int current;
    /**
     * Null unless set. A new AdvertisementBean starts with its completion flag set to true.
     */
    private AdvertisementBean advertisementBean;
    /**
     * All seven flags start false and are independent of one another; nothing here stops isLocal
     * and isDownLoad, for example, from both being true.
     */
    private boolean isH5;
    private boolean isPreview;
    private boolean isLocal;
    private boolean isDownLoad;
    private boolean isStore;
    private boolean isFullScreenOnly;
    private boolean isRateVisibility;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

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

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getKngId() {
        return kngId;
    }

    public void setKngId(String kngId) {
        this.kngId = kngId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Returns exactly what setCurrent stored, or 0 if it was never called.
     */
    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public AdvertisementBean getAdvertisementBean() {
        return advertisementBean;
    }

    /**
     * Stores the reference, so later changes to the same AdvertisementBean, such as its completion
     * flag, are seen through getAdvertisementBean.
     */
    public void setAdvertisementBean(AdvertisementBean advertisementBean) {
        this.advertisementBean = advertisementBean;
    }

    public boolean isH5() {
        return isH5;
    }

    /**
     * The boolean setters drop the "is" prefix of their field, so setH5 writes isH5 and
     * setDownLoad writes isDownLoad.
     */
    public void setH5(boolean isH5) {
        this.isH5 = isH5;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public boolean isStore() {
        return isStore;
    }

    public void setStore(boolean isStore) {
        this.isStore = isStore;
    }

    public boolean isFullScreenOnly() {
        return isFullScreenOnly;
    }

    public void setFullScreenOnly(boolean isFullScreenOnly) {
        this.isFullScreenOnly = isFullScreenOnly;
    }

    public boolean isRateVisibility() {
        return isRateVisibility;
    }

    public void setRateVisibility(boolean isRateVisibility) {
        this.isRateVisibility = isRateVisibility;
    }
}
