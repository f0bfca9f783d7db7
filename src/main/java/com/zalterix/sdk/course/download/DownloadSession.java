/*
 * Holds the settings for a download session as a plain bean. Each field has a default and a getter
 * and setter pair, and no value is validated or synchronized.
 */
package com.zalterix.sdk.course.download;

import java.util.Map;

public class DownloadSession {
    /**
     * Defaults to an empty string rather than null, but the setter will store null if it is given
     * one.
     */
    private String userId = "";
    /**
     * Defaults to 2. The setter stores any int without a check, including zero or negative values.
     */
    private int maxDownloadThread = 2;
    /**
     * Has no default, so getPackageMap returns null until setPackageMap is called. The map is
     * stored by reference, so later changes the caller makes to it show through the getter.
     */
    private Map<String, String> packageMap;
    private int downloadPlatform = 1;
    private boolean isTestEnvironment = false;
    private boolean isNeedClearAll = false;
    private boolean isShowDownloadSize = false;
    /**
     * This is the only flag that defaults to true. The others start false.
     */
    private boolean isDownloadStateBarColor = true;

    public boolean isDownloadStateBarColor() {
        return isDownloadStateBarColor;
    }

    public void setDownloadStateBarColor(boolean downloadStateBarColor) {
        isDownloadStateBarColor = downloadStateBarColor;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMaxDownloadThread() {
        return maxDownloadThread;
    }

    public void setMaxDownloadThread(int maxDownloadThread) {
        this.maxDownloadThread = maxDownloadThread;
    }

    public Map<String, String> getPackageMap() {
        return packageMap;
    }

    public void setPackageMap(Map<String, String> packageMap) {
        this.packageMap = packageMap;
    }

    public int getDownloadPlatform() {
        return downloadPlatform;
    }

    public void setDownloadPlatform(int downloadPlatform) {
        this.downloadPlatform = downloadPlatform;
    }

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    public void setTestEnvironment(boolean testEnvironment) {
        isTestEnvironment = testEnvironment;
    }

    public boolean isNeedClearAll() {
        return isNeedClearAll;
    }

    public void setNeedClearAll(boolean needClearAll) {
        isNeedClearAll = needClearAll;
    }

    public boolean isShowDownloadSize() {
        return isShowDownloadSize;
    }

    public void setShowDownloadSize(boolean showDownloadSize) {
        isShowDownloadSize = showDownloadSize;
    }
}
