/*
 * One playback option: its url, codeRate label, video id and title, kngId, and whether it is the
 * option in use.
 */
package com.zalterix.sdk.course.bplayer.bean;

/**
 * 一个清晰度（码率）的播放地址
 */
public class BaiduBean {
    private String url;
    private String codeRate;
    private String videoId;
    private String videoTitle;
    private String kngId;
    /**
     * Defaults to false. CodeRateAdapter highlights each entry with this set, and nothing here
     * limits it to a single entry in a list.
     */
    private boolean current;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCodeRate() {
        return codeRate;
    }

    public void setCodeRate(String codeRate) {
        this.codeRate = codeRate;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getKngId() {
        return kngId;
    }

    public void setKngId(String kngId) {
        this.kngId = kngId;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
