/*
 * Base class for request callbacks. The send methods can be called on any thread; each runs the
 * matching on-hook on the main thread and then passes the same values to the optional
 * ResponseHandlerCallBack. runOnMain runs the work directly when already on the main looper and
 * otherwise posts it to one static Handler, so posted messages run in the order they were sent.
 * Subclasses must implement onFinish and both success/failure pairs, but only the HttpInfo
 * variants are called here.
 */
package com.zalterix.sdk.http.Interface;

import android.os.Handler;
import android.os.Looper;

import com.zalterix.sdk.http.model.HttpInfo;

/**
 * 所有请求回调的基类：请求线程里的结果转到主线程回调，再转给回调拦截器
 */
public abstract class HttpResponseHandler {

    /**
     * One Handler on the main looper, shared by every instance.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null means only the subclass hooks run. It is read inside each runnable, so the value at run
     * time is the one used, not the value when the message was sent.
     */
    private ResponseHandlerCallBack handlerCallBack = null;

    /**
     * 把请求结果转发给回调拦截器
     */
    public interface ResponseHandlerCallBack {
        void onStart();

        void onFinish();

        void onSuccess(int statusCode, HttpInfo headers, String responseString, String errorString);

        void onFailure(int statusCode, HttpInfo headers, String responseString, Throwable throwable);

        void onProgress(double mCurrentSize, double mTotalSize);
    }

    public void setHandlerCallBack(ResponseHandlerCallBack handlerCallBack) {
        this.handlerCallBack = handlerCallBack;
    }

    public void onStart() {
    }

    public abstract void onFinish();

    public void onProgress(double currentSize, double totalSize) {
    }

    /**
     * None of the send methods in this class call the deprecated overloads.
     */
    @Deprecated
    public abstract void onSuccess(int statusCode, String response, String errorMsg);

    @Deprecated
    public abstract void onFailure(int statusCode, String errorResponse, Throwable throwable);

    public abstract void onSuccess(int statusCode, HttpInfo info, String response, String errorMsg);

    public abstract void onFailure(int statusCode, HttpInfo info, String errorResponse, Throwable throwable);

    /**
     * 文件下载完成
     */
    public void onDownLoadedFinsh(int statusCode, String msg, double total) {
    }

    public void sendStartMessage() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onStart();
                if (handlerCallBack != null) {
                    handlerCallBack.onStart();
                }
            }
        });
    }

    public void sendFinishMessage() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onFinish();
                if (handlerCallBack != null) {
                    handlerCallBack.onFinish();
                }
            }
        });
    }

    public void sendSuccessMessage(final int statusCode, final HttpInfo info, final String response, final String errorMsg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, info, response, errorMsg);
                if (handlerCallBack != null) {
                    handlerCallBack.onSuccess(statusCode, info, response, errorMsg);
                }
            }
        });
    }

    public void sendFailureMessage(final int statusCode, final HttpInfo info, final String errorResponse, final Throwable throwable) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, info, errorResponse, throwable);
                if (handlerCallBack != null) {
                    handlerCallBack.onFailure(statusCode, info, errorResponse, throwable);
                }
            }
        });
    }

    /**
     * Takes long sizes, which are widened to double for onProgress and the interceptor.
     */
    public void sendProgressMessage(final long currentSize, final long totalSize) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onProgress(currentSize, totalSize);
                if (handlerCallBack != null) {
                    handlerCallBack.onProgress(currentSize, totalSize);
                }
            }
        });
    }

    /**
     * Unlike the other send methods, this one calls only onDownLoadedFinsh and never notifies
     * handlerCallBack.
     */
    public void sendDownLoadedFinishMessage(final int statusCode, final String msg, final long total) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onDownLoadedFinsh(statusCode, msg, total);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Running directly on the main thread avoids an extra post, so callbacks sent from the
        // main thread run before the send method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
