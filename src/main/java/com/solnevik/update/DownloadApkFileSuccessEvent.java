/*
 * Marker event with no data, posted on the EventBus when an APK download completes.
 */
package com.solnevik.update;

public class DownloadApkFileSuccessEvent {

    public DownloadApkFileSuccessEvent(){

    }
}
