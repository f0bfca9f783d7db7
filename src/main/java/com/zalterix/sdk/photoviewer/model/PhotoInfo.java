/*
 * Serializable holder for one image's file path, passed from the picker and camera screens to
 * GalleryFinal's callbacks; the path can be replaced after creation.
 */
package com.zalterix.sdk.photoviewer.model;

import java.io.Serializable;

/**
 * 图片信息
 */
public class PhotoInfo implements Serializable {
    private String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
