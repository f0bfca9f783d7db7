/*
 * Event carrying the whole-number download percentage, posted from the service's main-thread
 * handler.
 */
package com.solnevik.update;

public class DownloadFileProgressEvent {

    public DownloadFileProgressEvent(int progress){
        this.progress = progress;
    }

    private int progress;

    public int getProgress() {
        return progress;
    }
}
