/*
 * Mutable pair of a page index and a local image path, set in the constructor and changeable
 * through setters; neither value is checked.
 */
package com.zalterix.sdk.course.download.bean;

/**
 * 离线文档的一页：页码与本地图片路径
 */
public class DocLocalImgPath {
    private int index;
    private String path;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DocLocalImgPath(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
