/*
 * Wraps a list of local document image paths in a Serializable holder; the constructor and setter
 * store the given list as is, null included.
 */
package com.zalterix.sdk.course.download.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DocLocalImgPathPrase implements Serializable {

    ArrayList<DocLocalImgPath> imageList = null ;

    public DocLocalImgPathPrase(ArrayList<DocLocalImgPath> list) {
        imageList = list;
    }

    public ArrayList<DocLocalImgPath> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<DocLocalImgPath> imageList) {
        this.imageList = imageList;
    }
}
