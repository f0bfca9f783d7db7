/*
 * Turns the String that onSuccess receives into a JSONObject and passes it to onSuccessJSONObject,
 * which subclasses override to read the parsed body. onStart and onProgress call the parent, but
 * TextHttpResponseHandler's onProgress is empty. onFinish and onFailure do nothing.
 */
package com.zalterix.sdk.http.Interface;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;

import org.json.JSONObject;

/**
 * Response handler that parses a successful text response into a JSONObject.
 */
@NBSInstrumented
public class JsonHttpResponseHandler extends  TextHttpResponseHandler{
    private String TAG = "JsonHttpResponseHandler";

    @Override
    public void onProgress(double currentSize, double totalSize) {
        super.onProgress(currentSize, totalSize);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
 
    }

    @Override
    public void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg) {
        try {
            onSuccessJSONObject(statusCode, info, NBSJSONObjectInstrumentation.init(response), errorMsg);
        } catch (Exception ex) {
            // If parsing fails, the error is only logged: onSuccessJSONObject is not called and
            // onFailure is not raised. Exceptions thrown inside a subclass's onSuccessJSONObject
            // are caught and logged here in the same way.
            Log.e(TAG, "--onSuccess--onSuccessJSONObject-: " + ex.toString(), ex);
        }
    }

    @Override
    public void onFailure(int statusCode, HttpInfo info, String response, Throwable throwable) {
 
    }

    public  void onSuccessJSONObject(int statusCode, HttpInfo info, JSONObject response, String errorMsg){

    }
    
}
