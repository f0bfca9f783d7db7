/*
 * Describes one entry of a download list as an integer type tag plus three holders: a folder on
 * disk, a package being downloaded, or a single task being downloaded. Each field has a plain
 * getter and setter. Nothing here links the tag to which holder is filled, and setting one holder
 * does not clear the others.
 */
package com.zalterix.sdk.course.download.bean;

public class DownloadItemInfo {

    /**
     * The three TYPE_ values are the codes infoType is meant to hold. Its starting value of -1
     * matches none of them, so an item whose type was never set falls outside all three.
     */
    public static final  int TYPE_FOLDER = 0; //实际路径下文件夹 的包

    public static final  int TYPE_PACKAGE = 1; //正在下载中的包

    public static final  int TYPE_SINGLE = 2;  //正在下载中的 单个任务


    /*
    * 下载item  类型
    * */
    private int infoType = -1;

    private DownloadPackageInfo downloadPackageInfo;

    private DownloadingFolderInfo downloadingFolderInfo;

    private SingleTaskPackageInfo singleTaskPackageInfo;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public DownloadPackageInfo getDownloadPackageInfo() {
        return downloadPackageInfo;
    }

    public void setDownloadPackageInfo(DownloadPackageInfo downloadPackageInfo) {
        this.downloadPackageInfo = downloadPackageInfo;
    }

    public DownloadingFolderInfo getDownloadingFolderInfo() {
        return downloadingFolderInfo;
    }

    public void setDownloadingFolderInfo(DownloadingFolderInfo downloadingFolderInfo) {
        this.downloadingFolderInfo = downloadingFolderInfo;
    }

    public SingleTaskPackageInfo getSingleTaskPackageInfo() {
        return singleTaskPackageInfo;
    }

    public void setSingleTaskPackageInfo(SingleTaskPackageInfo singleTaskPackageInfo) {
        this.singleTaskPackageInfo = singleTaskPackageInfo;
    }
}
