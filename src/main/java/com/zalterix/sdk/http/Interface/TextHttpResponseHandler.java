/*
 * Extends HttpResponseHandler with empty callbacks that receive the response as a String together
 * with HttpInfo, for subclasses to override. The two overloads without HttpInfo are deprecated.
 * onStart is the only callback that calls the parent.
 */
package com.zalterix.sdk.http.Interface;

import com.zalterix.sdk.http.model.HttpInfo;

/**
 * Response handler that receives the response as a String.
 */

public class TextHttpResponseHandler extends HttpResponseHandler {
    @Override
    public void onStart() {
        super.onStart();
    }
 
    public void onFailure(int statusCode, HttpInfo info, String response, Throwable throwable) {
    }

    public void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg) {
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String response, String errorMsg) {
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(double currentSize, double totalSize) {
    }

}
