/*
 * Carries one url string given at construction, stored exactly as passed, null included.
 */
package com.solnevik.event;

public class FaceUploadPicUrlSuccessEvent {

    private String url;

    public FaceUploadPicUrlSuccessEvent(String url) {
        super();
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
