/*
 * Overrides each HttpResponseHandler callback it declares with an empty body, so an instance
 * ignores every event, and a subclass can override only the ones it needs.
 */
package com.zalterix.sdk.http.Interface;

import com.zalterix.sdk.http.model.HttpInfo;

public class FileHttpResponseHandler extends HttpResponseHandler{
    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, String response, String errorMsg) {
 
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
 
    }

    @Override
    public void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg) {

    }

    @Override
    public void onFailure(int statusCode, HttpInfo info, String errorResponse, Throwable throwable) {

    }
    
}
