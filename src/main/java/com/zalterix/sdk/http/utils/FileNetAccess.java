/*
 * Opens the file in read-write mode, creating it if absent, and seeks to startPos so later writes
 * resume a partial download there; stop closes it.
 */
package com.zalterix.sdk.http.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 从指定位置开始写文件，用于断点下载
 */
public class FileNetAccess {

    private final RandomAccessFile file;

    public FileNetAccess(String path, long startPos) throws IOException {
        file = new RandomAccessFile(path, "rw");
        file.seek(startPos);
    }

    /**
     * Synchronized so writes from different threads don't interleave. Returns the full length
     * because RandomAccessFile.write either writes all bytes or throws.
     */
    public synchronized int write(byte[] b, int start, int length) throws IOException {
        file.write(b, start, length);
        return length;
    }

    public void stop() throws IOException {
        file.close();
    }
}
