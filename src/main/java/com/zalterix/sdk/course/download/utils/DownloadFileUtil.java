/*
 * Builds the folder paths on the SD card where the download module keeps its videos, creates those
 * folders, turns a URL into a flat file name and checks free space. Two of the three paths include
 * the current user's id from DownloadInnerManager's session. Those two paths, and
 * createDownloadFolders, therefore need that session to be available before they are called.
 */
package com.zalterix.sdk.course.download.utils;

import android.text.TextUtils;

import com.zalterix.sdk.course.download.DownloadInnerManager;

import java.io.File;

/**
 * 视频文件工具类
 * 创建文件夹
 * 返回文件路径等
 */
public class DownloadFileUtil {
    private static final String SEPARATOR = File.separator;

    /**
     * 创建下载文件夹
     */
    public static void createDownloadFolders() {
        //储存老版本视频文件的文件夹创建
        FileUtil.createFolder(new File(getLastVersionDownloadPath()));
        //储存用户离线视频文件的文件夹创建
        FileUtil.createFolder(new File(getUserNativeDownloadPath()));
        // The temp folder sits in the same per-user directory as the video folder above, so a
        // user's finished and partial downloads are kept side by side.
        FileUtil.createFolder(new File(getUserNativeDownloadTempPath()));
    }

    /**
     * Private so the class is used only through its static helpers.
     */
    private DownloadFileUtil() {
    }

    /**
     * 检测存储卡空间，存储卡空间满足下载条件。
     */
    public static final long MIN_SDCARD_SPACE_4_DOWNLOAD_PROGRAM = 10 * 1024 * 1024L;
    /**
     * 4 MiB, which is 4,194,304 bytes; the public download threshold above is 10 MiB, which is
     * 10,485,760 bytes.
     */
    private static final long MIN_SDCARD_SPACE_4_OFFLINE = 4 * 1024 * 1024L;

    /**
     * 获取旧版本你视频下载路径
     *
     * @return
     */
    public static String getLastVersionDownloadPath() {
        StringBuilder downloadPath = new StringBuilder();
        String sdAbsolutePath = SDCardUtil.getNewSDCardAbsolutePath();
        // The result has the form <sd>/downloadModule/video/ with no user segment. It ends with a
        // separator, so callers can append a file name directly.
        downloadPath.append(sdAbsolutePath).append(SEPARATOR).append("downloadModule").append(SEPARATOR);
        downloadPath.append("video").append(SEPARATOR);
        return downloadPath.toString();
    }

    /**
     * 当前用户新版视频文件储存路径
     *
     * @return
     */
    public static String getUserNativeDownloadPath() {
        StringBuilder downloadPath = new StringBuilder();
        String sdAbsolutePath = SDCardUtil.getNewSDCardAbsolutePath();
        downloadPath.append(sdAbsolutePath).append(SEPARATOR).append("downloadModule").append(SEPARATOR);
        // Inserting the user id keeps each user's files apart:
        // <sd>/downloadModule/<userId>/video/.
        downloadPath.append(DownloadInnerManager.getDownloadSession().getUserId()).append(SEPARATOR);
        downloadPath.append("video").append(SEPARATOR);
        return downloadPath.toString();
    }

    /**
     * 当前用户新版视频临时下载路径
     *
     * @return
     */
    public static String getUserNativeDownloadTempPath() {
        StringBuilder downloadPath = new StringBuilder();
        String sdAbsolutePath = SDCardUtil.getNewSDCardAbsolutePath();
        downloadPath.append(sdAbsolutePath).append(SEPARATOR).append("downloadModule").append(SEPARATOR);
        downloadPath.append(DownloadInnerManager.getDownloadSession().getUserId()).append(SEPARATOR);
        // Same user directory as getUserNativeDownloadPath, but the last folder is tmepVideo.
        downloadPath.append("tmepVideo").append(SEPARATOR);
        return downloadPath.toString();
    }

    /**
     * 根据URL文件名称
     *
     * @param url url
     * @return name
     */
    public static String getDownloadFileNameByUrl(String url) {
        // Every null or empty URL maps to the same name, "default".
        if (TextUtils.isEmpty(url)) {
            return "default";
        } else if (url.length() <= 8) {
            return url.replace("/", "-");
        } else {
            return url.substring(7).replace("/", "-");
        }


    }

    public static String getDownloadFileNewNameByUrl(String url) {
        String fName;
        if (TextUtils.isEmpty(url)) {
            fName = "default";
        } else {
            if (url.contains("?")) {
                // Everything from the first '?' onward is dropped, so URLs that differ only in
                // their query give the same name.
                url = url.substring(0, url.indexOf("?"));
            }
            if (url.length() > 200) {
                // Keeps only the last 200 characters. The substring(7) below then cuts from this
                // tail, so a 250-character URL with no query yields a 193-character name.
                url = url.substring(url.length() - 200);
            }
            if (url.length() <= 8) {
                fName = url.replace("/", "-");
            } else {
                fName = url.substring(7, url.length()).replace("/", "-");
            }
        }
        return fName;
    }

    /***
     * 根据存储卡空间判断是否能够离线——4M空间
     *
     * @return
     */
    public static boolean isSDCardSpaceEnough4Offline() {
        // Strict comparison: exactly 4 MiB available counts as not enough.
        return SDCardUtil.getAvailableBytesForSDCard() > MIN_SDCARD_SPACE_4_OFFLINE;
    }
}
