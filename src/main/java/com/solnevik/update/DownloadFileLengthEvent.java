/*
 * Event carrying the size the server reported, posted before the stream is read.
 */
package com.solnevik.update;

public class DownloadFileLengthEvent {

    private int fileSize;
    public DownloadFileLengthEvent(int fileSize){
        this.fileSize = fileSize;
    }

    public int getFileSize() {
        return fileSize;
    }
}
