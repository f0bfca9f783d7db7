/*
 * Serializable bean for one image folder, holding its path, the path of a cover image, its name
 * and the PhotoInfo entries it contains, with plain getters and setters.
 */
package com.solnevik.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目名称：solnevik
 * 类描述：相册实体类
 */
public class AlbumInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable after field changes that
     * serialization treats as compatible.
     */
    private static final long serialVersionUID = 1L;

    private int imageId;
    private String pathAbsolute;// 文件夹的绝对路径
    private String pathFile;// 文件夹中第一张图片的路径
    private String nameAlbum;// 文件夹的名称
    private List<PhotoInfo> list;// 该文件夹中所有图片的路径

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getPathAbsolute() {
        return pathAbsolute;
    }

    public void setPathAbsolute(String pathAbsolute) {
        this.pathAbsolute = pathAbsolute;
    }

    public String getPathFile() {
        return pathFile;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this album.
     */
    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
