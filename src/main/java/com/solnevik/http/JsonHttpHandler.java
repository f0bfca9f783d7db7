package com.solnevik.http;

import android.util.Log;

import com.solnevik.util.LOGGER;

/**
 * Http接口返回信息处理类
 */

public class JsonHttpHandler {

    /**
     * 返回成功
     *
     * @param code
     * @param result
     */
    public void onSuccess(int code, String result) {
    }

    /**
     * 返回失败
     *
     * @param code
     * @param result
     */
    public void onFailure(int code, String result) {
        // Any exception from logging goes to LOGGER, so onFailure itself never throws one.
        try {
            Log.e("请求失败", result);
        } catch (Exception e) {
            LOGGER.info(e);
        }
    }


    /**
     * @param code
     * @param result
     * @param object 请求结果对象
     */
    public void onSuccessObject(int code, String result, RequestResult object) {
    }

    /**
     * The two onProgress overloads are separate; overriding one leaves the other empty.
     */
    public void onProgress(double bytesWritten, double totalSize) {

    }

    public void onFinish() {

    }

    public void onProgress(double bytesWritten, double totalSize, double percent) {

    }

}
