/*
 * Serializable holder for one image's file path, with a plain getter and setter.
 */
package com.solnevik.entity;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class PhotoInfo implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
