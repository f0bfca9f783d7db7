/*
 * Adapts the SDK callbacks to the HTTP library's handler types. The text handler logs responses,
 * treats non-2xx onSuccess calls as failures, and retries 429 responses by reposting the same
 * LiveRequest through LiveHttpClient.call after a delay, counting attempts on the request. Other
 * failures and exhausted retries reach the caller's onFailure. In both handlers the caller sees
 * onFinish before onSuccess or onFailure, and the library's own onFinish is ignored. The file
 * handler has no retry and forwards progress.
 */
package com.zalterix.sdk.live.lib.http;

import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.lib.task.UiThreadHelper;

/**
 * 网络请求工具
 *
 */

public class LiveHttpUtil {
    private LiveHttpUtil() {
    }

    /**
     * 获取文本返回,用于json/xml/普通文本的结果返回.
     *
     * @param liveRequest    请求参数
     * @param responseHandler 返回数据
     * @return TextHttpResponseHandler对象
     */
    public static TextHttpResponseHandler getTextResponseHandler(final LiveRequest liveRequest, final AsyncCallback responseHandler) {
        return new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // handleRetry raises the count before each resend, so a request starting at 0
                // reports onStart to the caller once.
                if (liveRequest.getRequestCount() == 0 && responseHandler != null) {
                    responseHandler.onStart();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, HttpInfo info, String responseString, Throwable throwable) {
                // Logged before the retry check, so every 429 attempt appears in the log too.
                printHttpLog(liveRequest, statusCode, responseString);

                // 429错误处理
                if (needRetry(statusCode)) {
                    handleRetry(statusCode, responseString);
                    // Returning here skips onFinish and onFailure, so while retries remain the
                    // caller hears nothing.
                    return;
                }

                if (responseHandler != null) {
                    responseHandler.onFinish();
                    // A throwable is reported as NET_PROBLEM (-1000) with a message from
                    // getExceptionLog; without one, the HTTP status and body are passed on
                    // unchanged.
                    if (throwable != null) {
                        //封装一下错误信息
                        String exceptionString = getExceptionLog(liveRequest.getUrl(), responseString, throwable);
                        responseHandler.onFailure(LiveHttpStatusCode.NET_PROBLEM, exceptionString);
                    } else {
                        // http请求异常
                        responseHandler.onFailure(statusCode, responseString);
                    }
                }

            }

            @Override
            public void onSuccess(int statusCode, HttpInfo info, String responseString, String cachePath) {
                // Example: 204 counts as success; 301 or a faked 429 falls through to onFailure
                // with a null throwable, so it is logged there and a 429 still retries.
                if (isSuccessful(statusCode)) {
                    printHttpLog(liveRequest, statusCode, responseString);
                    if (responseHandler != null) {
                        responseHandler.onFinish();
                        responseHandler.onSuccess(responseString);
                    }
                } else {
                    onFailure(statusCode, info, responseString, null);
                }

            }

            /**
             * 重试处理
             *
             * @param statusCode 状态码
             * @param responseString 响应
             */
            private void handleRetry(int statusCode, String responseString) {
                // With MAX_COUNT 3, counts 0 to 3 each schedule another attempt and a count of 4
                // gives up, so a request starting at 0 makes four retries before failing with the
                // last status and body.
                if (liveRequest.getRequestCount() > LiveHttpClient.MAX_COUNT) {
                    if (responseHandler != null) {
                        responseHandler.onFinish();
                        responseHandler.onFailure(statusCode, responseString);
                    }
                } else {
                    // Incremented before scheduling, so the resent request sees a nonzero count
                    // and its onStart stays silent.
                    liveRequest.setRequestCount(liveRequest.getRequestCount() + 1);
                    // The resend runs after LiveHttpClient.DELAY via UiThreadHelper and reuses
                    // this handler, since call() reads the callback stored on the request.
                    UiThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveHttpClient.call(liveRequest);
                        }
                    }, LiveHttpClient.DELAY);
                }
            }
        };
    }


    /**
     * 打印http log
     *
     * @param liveRequest   liveRequest
     * @param statusCode    statusCode
     * @param response      response
     */
    private static void printHttpLog(LiveRequest liveRequest, int statusCode, String response) {

        // Nothing is built when logging is disabled.
        if (LiveHttpClient.canLogHttp()) {

            StringBuilder sb = new StringBuilder();
            sb.append("Request ").append(liveRequest.getMode()).
                    append(" : ").append(liveRequest.getUrl()).append("\n");
            // Each parameter map is printed only when non-null.
            if (liveRequest.getUrlMap() != null) {
                sb.append("Request URL Params: ").append(liveRequest.getUrlMap().toString()).append("\n");
            }
            if (liveRequest.getBodyMap() != null) {
                sb.append("Request Body Params: ").append(liveRequest.getBodyMap().toString()).append("\n");
            }
            sb.append("--------------------------\n");
            sb.append("Response: Code: ").append(statusCode).append("\n");
            sb.append("Response: Content: ").append(response).append("\n");

            LiveLog.d("http", sb.toString());
        }
    }

    /**
     * 获取文件下载回调
     *
     * @param url     url
     * @param handler handler
     * @return FileHttpResponseHandler
     */
    public static FileHttpResponseHandler getFileResponseHandler(final String url, final FileCallback handler) {
        return new FileHttpResponseHandler() {
            @Override
            public void onStart() {
                if (handler != null) {
                    handler.onStart();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, HttpInfo info, String responseString, Throwable throwable) {
                // Failure is reported only to a non-null handler, with the same NET_PROBLEM
                // mapping as text requests but no 429 retry.
                if (handler != null) {
                    handler.onFinish();
                    if (throwable != null) {
                        //封装一下错误信息
                        String exceptionString = getExceptionLog(url, responseString, throwable);
                        handler.onFailure(LiveHttpStatusCode.NET_PROBLEM, exceptionString);
                    } else {
                        // http请求异常
                        handler.onFailure(statusCode, responseString);
                    }
                }
            }

            @Override
            public void onProgress(double bytesWritten, double totalSize) {
                if (handler != null) {
                    handler.onProgress(bytesWritten, totalSize);
                }

            }

            @Override
            public void onSuccess(int statusCode, HttpInfo info, String responseString, String cachePath) {
                // With a null handler the response is dropped without logging; a non-2xx code is
                // routed through onFailure with a null throwable.
                if (handler != null) {
                    if (LiveHttpUtil.isSuccessful(statusCode)) {
                        handler.onFinish();
                        handler.onSuccess(responseString);
                    } else {
                        onFailure(statusCode, info, responseString, null);
                    }
                }

            }
        };
    }

    /**
     * 判断http code是否需要retry
     *
     * @param statusCode statusCode
     * @return boolean
     */
    private static boolean needRetry(int statusCode) {
        // Only 429 triggers a retry; every other error is reported at once.
        return (statusCode == 429);
    }

    /**
     * 判断http code是否是正常请求
     *
     * @param statusCode 状态值
     * @return true 正常请求
     * @return false 异常请求
     */
    private static boolean isSuccessful(int statusCode) {
        // Range is 200 to 299 inclusive: 200 and 299 pass, while 199 and 300 fail.
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * 获取异常信息
     *
     * @param url         地址
     * @param responese   响应字符
     * @param throwable   异常
     * @return String
     */
    private static String getExceptionLog(String url, String responese, Throwable throwable) {
        StackTraceElement[] traceElements = throwable.getStackTrace();
        String errorStr = "\n";
        for (StackTraceElement element : traceElements) {
            errorStr += element.toString() + "\n";
        }
        // The returned text joins the URL, response and exception message; for u, r and m it reads
        // "url: u, responser, exception: m".
        return "url: " + url + ", response" + responese + ", exception: " + throwable.getMessage();
    }
}
