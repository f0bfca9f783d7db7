/*
 * OkHttp interceptor that repeats the same request while the response is not successful, up to
 * maxRetry extra attempts; for example, maxRetry 2 allows at most three calls.
 */
package com.zalterix.sdk.upgrade;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求不成功时重试，最多 maxRetry 次
 */
public class RetryIntercepter implements Interceptor {

    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryNum = 0;
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            // Each discarded response is closed before the retry so that its resources are
            // released. An IOException from proceed ends the loop and propagates.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
