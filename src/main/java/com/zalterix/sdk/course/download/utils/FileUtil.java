/*
 * Creates a folder tree when it is missing and deletes a file or a whole directory by path.
 */
package com.zalterix.sdk.course.download.utils;

import java.io.File;

/**
 * 下载目录的创建与删除
 */
public class FileUtil {

    public static boolean createFolder(File folder) {
        // True if a directory is already there or mkdirs succeeds; false when, for example, a
        // plain file sits at that path.
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for plain files, which ends the recursion. Children are deleted
        // first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
