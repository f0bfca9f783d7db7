/*
 * Sends GET and form POST requests through one shared OkHttp client with 30-second connect and
 * read timeouts. Each outcome is replayed on the main thread through a JsonHttpHandler. A
 * successful HTTP status calls onSuccess with the raw body, then onSuccessObject with the parsed
 * RequestResult. A failing status or an I/O error calls onFailure, and onFinish follows in every
 * case.
 */
package com.solnevik.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solnevik.App;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App接口请求：结果在主线程回调JsonHttpHandler
 */
public class HttpUtil {

    /**
     * One client is shared by all calls, so connections are pooled; it is built through the
     * instrumentation builder.
     */
    private static final OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Handler on the main looper that posts every callback, so handlers can touch views directly.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private HttpUtil() {
    }

    public static Context getContext() {
        return App.getAppContext();
    }

    public static void get(String url, JsonHttpHandler jsonHttpHandler) {
        get(url, null, jsonHttpHandler);
    }

    public static void get(String url, Map<String, String> params, JsonHttpHandler jsonHttpHandler) {
        // HttpUrl.parse returns null for a URL it cannot parse, and newBuilder then throws on the
        // caller's thread.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // The builder encodes query values; a null params map adds none.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), jsonHttpHandler);
    }

    public static void postForm(String url, Map<String, String> form, JsonHttpHandler jsonHttpHandler) {
        FormBody.Builder builder = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, String> param : form.entrySet()) {
                // Null form values are sent as empty strings, so callers may pass missing values.
                builder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        send(new Request.Builder().url(url).post(builder.build()).build(), jsonHttpHandler);
    }

    private static void send(Request request, final JsonHttpHandler jsonHttpHandler) {
        // enqueue runs the call on OkHttp's dispatcher threads and returns at once.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Network failures report code 0 and the exception message, or the text
                        // "null" when the exception has no message.
                        jsonHttpHandler.onFailure(0, String.valueOf(e.getMessage()));
                        jsonHttpHandler.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The code, success flag and full body are read on the worker thread before
                // posting, so no network reads happen on the main thread.
                final int code = response.code();
                final boolean successful = response.isSuccessful();
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed body read goes down the same failure path, so it reports code 0
                    // rather than the HTTP status.
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a 200 reply calls onSuccess, then onSuccessObject, then
                        // onFinish; a 404 reply calls onFailure with the error body, then
                        // onFinish.
                        if (successful) {
                            jsonHttpHandler.onSuccess(code, body);
                            jsonHttpHandler.onSuccessObject(code, body, RequestResult.parse(body));
                        } else {
                            jsonHttpHandler.onFailure(code, body);
                        }
                        jsonHttpHandler.onFinish();
                    }
                });
            }
        });
    }
}
