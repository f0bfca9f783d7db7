/*
 * Mutable holder describing one video by URL, title, id, kng id, file id and label. All six are
 * strings that stay null until set, and it has only getters and setters.
 */
package com.zalterix.sdk.course.lib.bean;

public class VideoInfo {
    private String videoUrl;
    private String videoTitle;
    private String videoId;
    private String kngId;
    private String fileId;
    private String label;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
