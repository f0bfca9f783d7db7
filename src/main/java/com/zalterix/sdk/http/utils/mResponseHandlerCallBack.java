/*
 * Receives the results that an HttpResponseHandler delivers and passes them to an
 * HttpCallBackInterceptor, together with the request's context, URL, headers and parameters.
 * Success and failure each call the matching interceptor method first and then ReQuestMessage with
 * the request details. Start, finish and progress do nothing here.
 */
package com.zalterix.sdk.http.utils;

import android.content.Context;

import com.zalterix.sdk.http.Interface.HttpCallBackInterceptor;
import com.zalterix.sdk.http.Interface.HttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 把请求结果转发给回调拦截器
 */

public class mResponseHandlerCallBack implements HttpResponseHandler.ResponseHandlerCallBack {

    /**
     * 业务层获取的上下文
     */
    private Context mContext = null;

    /**
     * 请求的URL
     */
    private String url = null;

    /**
     * 请求的参数
     */
    private String paramsEntity = null;

    /**
     * 请求回调拦截器
     */
    private HttpCallBackInterceptor callBackInterceptor = null;

    /**
     * 请求的Header参数
     */
    private Map headermap = new HashMap();

    /**
     * 构造函数
     * @param mContext
     * @param url
     * @param headermap
     * @param params
     */
    public mResponseHandlerCallBack(Context mContext, HttpCallBackInterceptor callBackInterceptor, String url, Map headermap, String params) {
        this.mContext = mContext;
        this.url = url;
        this.headermap = headermap;
        this.callBackInterceptor = callBackInterceptor;
        // A null params value becomes "", so ReQuestMessage never receives null parameters.
        if( params != null ){
            this.paramsEntity = params;
        }else{
            this.paramsEntity = "";
        }
    }

    /**
     * Start and finish events are not forwarded to the interceptor.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, HttpInfo headers, String responseString, String errorString) {
        if(callBackInterceptor != null){
            // The interceptor first gets the full result with the context; ReQuestMessage then
            // gets the request and its status and body.
            callBackInterceptor.SuccessMessage(mContext,statusCode, headers, responseString, errorString);
        }
        if (callBackInterceptor != null) {
            callBackInterceptor.ReQuestMessage(url, headermap, paramsEntity,statusCode, responseString);
        }
    }

    @Override
    public void onFailure(int statusCode, HttpInfo headers, String responseString, Throwable throwable) {
        //响应失败
        if(callBackInterceptor != null){
            callBackInterceptor.FailureMessage(mContext,statusCode, headers, responseString, throwable);
        }
        if (callBackInterceptor != null) {
            // After a failure, ReQuestMessage always receives status 0 and an empty body, whatever
            // the real status was.
            callBackInterceptor.ReQuestMessage(url, headermap,paramsEntity, 0, "");
        }
    }

    /**
     * Progress is ignored, so download progress never reaches the interceptor.
     */
    @Override
    public void onProgress(double mCurrentSize, double mTotalSize) {

    }
}
