/*
 * Plain int codes for the download mode; as ints rather than an enum, any other value compiles and
 * passes unchecked.
 */
package com.zalterix.sdk.course.download.weight;

/**
 * 类描述：下载的方式 0:normal task;1:加密token，百度多媒体;2:加密token，百度文档
 */
public class DownloadType {
    public static final int DOWNLOAD_TYPE_NORMAL = 0;//正常下载
    public static final int DOWNLOAD_TYPE_BAIDU_VIDEO_TOKEN = 1;//加密token，百度多媒体
    public static final int DOWNLOAD_TYPE_BAIDU_DOC_TOKEN = 2;//加密token，百度文档
}
