/*
 * Base callback class with empty hooks; subclasses override only the events they need.
 */
package com.zalterix.sdk.upgrade;

public class JsonHttpHandler {



    private CleanListener cleanListener;

    public void onFailure(int statusCode, String exception) {
    }

    /**
     * Drops isCache and forwards to the two-argument form, so overriding that form alone still
     * receives every failure.
     */
    public void onFailure(int statusCode, String exception,boolean isCache) {
        onFailure(statusCode, exception);
    }

    public void onStart() {

    }

    public void onFinish() {


    }

    public void onProgress(double bytesWritten, double totalSize,double percent) {

    }
    public void onDownLoadedFinsh(int statusCode, String response, double total) {

    }



    public void setCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }



}
