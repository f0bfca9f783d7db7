/*
 * Integer result codes for whether a file is absent from the offline database, absent but in the
 * course package, present, or failed.
 */
package com.zalterix.sdk.course.download;

/**
 * Description：判断文件是否在离线数据库
 */

public class CheckDownloadResult {
    public static final int NOT_EXIST = 0;                   //数据库不存在
    public static final int NOT_EXIST_IN_PACKAGE = 1;        //数据库不存在 但在课程包中
    public static final int EXIST = 2;                       //数据库存在
    public static final int ERROR = 11;

    private CheckDownloadResult() {
    }
}
