/*
 * Callbacks for each stage of one document's download, keyed by doc id rather than knowledge id.
 */
package com.zalterix.sdk.course.download.baiduDocDownloader;

public interface BaiduDocDownloadObserver {
    public void onPending(String docId) ;

    public void onStart(String docId);

    public void onProgress(String docId,float progress);

    public void onStop(String docId);
    public void onError(String docId,String errorInfo);

    public void onSuccess(String docId);
}
