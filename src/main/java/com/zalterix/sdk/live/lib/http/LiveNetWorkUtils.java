/*
 * Wraps one shared OkHttp client in a lazily created singleton and turns method calls into
 * asynchronous GET, POST, PUT and DELETE requests with JSON, form, multipart or file bodies, plus
 * resumable file downloads. Each request method first checks the URL through
 * HttpLibUtils.isUrlWrong, builds headers from the caller's map, enqueues the call, and hands the
 * outcome to an OkHttpCallBack or OkHttpFileDowloadCallBack along with the app-level interceptor.
 * Adding a network interceptor replaces the client, so only calls made afterwards pass through the
 * new chain. Requests are tagged with a Context or a String, and cancelTag later finds queued and
 * running calls by the tag's string form.
 */
package com.zalterix.sdk.live.lib.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.Interface.HttpCallBackInterceptor;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.cookie.DefaultCookiesManager;
import com.zalterix.sdk.http.utils.CacheType;
import com.zalterix.sdk.http.utils.CountingFileRequestBody;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;
import com.zalterix.sdk.http.utils.HttpLibUtils;
import com.zalterix.sdk.http.utils.OkHttpCallBack;
import com.zalterix.sdk.http.utils.OkHttpFileDowloadCallBack;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Holds the single client and the global app interceptor; the constructor is private, so instances
 * come only from getInstance.
 */
@NBSInstrumented
public class LiveNetWorkUtils {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private volatile static LiveNetWorkUtils mInstance;
    /**
     * Starts with 30000 ms timeouts, retry on connection failure and a cookie jar;
     * addNetWorkInterceptor swaps in a rebuilt copy, so code must read this field per call rather
     * than keep an old reference.
     */
    private OkHttpClient mOkHttpClient;

    //application/octet-stream二进制流数据（最常见的文件下载）
    private static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
    // 请求类型
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Sent as the content type of the raw single-file body in UploadFileProgress.
     */
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown;charset=utf-8");
    /**
     * Shared log tag for serialization failures in post, put and delete, and for the download file
     * length.
     */
    private static final String LOG_TAG = "TAG";
    /**
     * Every request method takes its own headermap parameter, which shadows this field inside
     * those methods.
     */
    public Map<String, String> headermap = new ConcurrentHashMap<>();
    /**
     * 30 * 1000 = 30000 ms, applied to the connect, read and write timeouts of the base client.
     */
    private static long DEFAULT_MILLISECONDS = 30 * 1000;

    //app层拦截器
    private HttpCallBackInterceptor callBackInterceptor = null;

    /**
     * Returns the same live map rather than a copy, so callers can change its contents.
     */
    public Map getHeadermap() {
        return headermap;
    }

    /**
     * Returns whatever was last set, or null if setCallBackInterceptor was never called.
     */
    public HttpCallBackInterceptor getCallBackInterceptor() {
        return callBackInterceptor;
    }

    /**
     * 设置全局性的app拦截器
     *
     * @param callBackInterceptor
     */
    public void setCallBackInterceptor(HttpCallBackInterceptor callBackInterceptor) {
        // Each callback reads the interceptor when it is constructed, so calls enqueued before
        // this assignment keep the previous value.
        this.callBackInterceptor = callBackInterceptor;
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static LiveNetWorkUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LiveNetWorkUtils();
        }
        return mInstance;
    }

    private LiveNetWorkUtils() {
        if (mOkHttpClient == null) {
            // The builder comes from the instrumentation helper's builderInit instead of a plain
            // OkHttpClient.Builder, so calls made by the built client pass through that
            // instrumentation.
            OkHttpClient.Builder builderClient = NBSOkHttp3Instrumentation.builderInit();
            builderClient.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);//设置出现错误后是否进行重试连接
            // The cookie jar is carried into every client derived through newBuilder, so the
            // per-call timeout clients share cookies with the base one.
            builderClient.cookieJar(new DefaultCookiesManager());

            try {
                int sdkInt = Build.VERSION.SDK_INT;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is assigned only once, here, unless addNetWorkInterceptor later replaces
            // it.
            mOkHttpClient = builderClient.build();
        }

    }

    public void addNetWorkInterceptor(Interceptor interceptor) {
        // OkHttp's newBuilder keeps the dispatcher and connection pool, so the rebuilt client
        // shares the same call queue; each call adds one more interceptor on top of those already
        // present.
        mOkHttpClient = mOkHttpClient
                .newBuilder()
                .addNetworkInterceptor(interceptor)
                .build();
    }

    //***************************get***************************************************************
    public void get(Context context, long connectTimeout, String url, Map<String, String> headermap, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler) {

        // Query parameters are appended to the URL before validation, so the check sees the final
        // address.
        String urlStr = HttpLibUtils.appendParams(url, params);//拼接完整url

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(urlStr, textOKHttpResponseHandler))
            return;

        Request.Builder builder = new Request.Builder();
        // The Context is the tag, which cancelTag(Context) matches through its toString form.
        builder.url(urlStr).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).get();
        Request request = builder.build();

        // A per-call copy that overrides only the connect timeout; read and write stay at 30000
        // ms, e.g. connectTimeout 5000 gives a 5 s connect limit and 30 s reads.
        OkHttpClient mOkHttpClient_new = mOkHttpClient
                .newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();

        Call call = mOkHttpClient_new.newCall(request);
        // The callback gets the derived client, a null cache type and a null body string, since a
        // GET sends no body.
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient_new, callBackInterceptor, null, urlStr, headermap, null, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);
    }

    /**
     * Uses the base client and its default timeouts; only the cache type differs from the other
     * overloads.
     */
    public void get(Context context, CacheType cacheType, String url, Map<String, String> headermap, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler) {

        String urlStr = HttpLibUtils.appendParams(url, params);//拼接完整url

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(urlStr, textOKHttpResponseHandler))
            return;

        Request.Builder builder = new Request.Builder();
        builder.url(urlStr)
                .tag(context)
                .headers(HttpLibUtils.TranslateMapToHeaders(headermap))
                .get();
        Request request = builder.build();

        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, cacheType, urlStr, headermap, null, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);
    }

    /**
     * Combines the per-call connect timeout of the first overload with the cache type of the
     * second.
     */
    public void get(Context context, CacheType cacheType, long connectTimeout, String url, Map<String, String> headermap, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler) {

        String urlStr = HttpLibUtils.appendParams(url, params);//拼接完整url

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(urlStr, textOKHttpResponseHandler))
            return;

        Request.Builder builder = new Request.Builder();
        builder.url(urlStr).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).get();
        // The request is built before the client copy, so the tag and headers do not depend on the
        // timeout.
        Request request = builder.build();

        OkHttpClient mOkHttpClient_new = mOkHttpClient
                .newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();

        Call call = mOkHttpClient_new.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient_new, callBackInterceptor, cacheType, urlStr, headermap, null, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);
    }

    //***************************post*******************************************************

    public void post(Context context, String url, Map<String, String> headermap, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        // Stays null when paramsEntity is null, so the callback then receives null as the body
        // text.
        String jsonEntity = null;

        Request.Builder builder = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);

        if (paramsEntity == null) {
            // OkHttp requires a body for POST, so a zero-byte body with no media type stands in
            // when there are no parameters.
            builder.post(RequestBody.create(null, new byte[0]));
        } else {
            try {
                // A serialization failure is only logged; the request is still built from the
                // builder and enqueued.
                jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
                RequestBody requestBody = RequestBody.create(JSON, jsonEntity);
                builder.post(requestBody);
            } catch (Exception e) {
                Log.e(LOG_TAG, "----post---: " + e.toString(), e);
            }
        }

        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);

    }

    /**
     * Takes a ready-made JSON string; null or empty text, checked with TextUtils.isEmpty, sends a
     * zero-byte body.
     */
    public void post(Context context, String url, Map<String, String> headermap, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        Request.Builder builder = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);

        if (TextUtils.isEmpty(jsonEntity)) {
            builder.post(RequestBody.create(null, new byte[0]));
        } else {
            RequestBody requestBody = RequestBody.create(JSON, jsonEntity);
            builder.post(requestBody);
        }

        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);

    }


    //***************************put*******************************************************

    public void put(Context context, String url, Map<String, String> headermap, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        // Mirrors the Map-based post, with PUT as the method.
        String jsonEntity = null;

        Request.Builder builder = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);

        if (paramsEntity == null) {
            // PUT, like POST, needs a body in OkHttp, hence the zero-byte placeholder.
            builder.put(RequestBody.create(null, new byte[0]));
        } else {
            try {
                jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
                RequestBody requestBody = RequestBody.create(JSON, jsonEntity);
                builder.put(requestBody);
            } catch (Exception e) {
                Log.e(LOG_TAG, "----put---: " + e.toString(), e);
            }
        }

        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);

    }

    /**
     * String variant of put; empty or null text sends a zero-byte body.
     */
    public void put(Context context, String url, Map<String, String> headermap, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        Request.Builder builder = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);

        if (TextUtils.isEmpty(jsonEntity)) {
            builder.put(RequestBody.create(null, new byte[0]));
        } else {
            RequestBody requestBody = RequestBody.create(JSON, jsonEntity);
            builder.put(requestBody);
        }

        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);

    }

    //***************************delete*******************************************************

    public void delete(Context context, String url, Map<String, String> headermap, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        // Remains null when no parameters are given, and the callback sees that null.
        String jsonEntity = null;

        Request.Builder builder = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);

        if (paramsEntity == null) {
            // OkHttp allows DELETE without a body, so nothing is attached when there are no
            // parameters.
            builder.delete();
        } else {
            try {
                jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
                RequestBody requestBody = RequestBody.create(JSON, jsonEntity);
                builder.delete(requestBody);
            } catch (Exception e) {
                Log.e(LOG_TAG, "----delete---: " + e.toString(), e);
            }
        }

        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);

    }

    /**
     * String variant of delete; null or empty text produces a body-less DELETE.
     */
    public void delete(Context context, String url, Map<String, String> headermap, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        Request.Builder builder = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);

        if (TextUtils.isEmpty(jsonEntity)) {
            builder.delete();
        } else {
            RequestBody requestBody = RequestBody.create(JSON, jsonEntity);
            builder.delete(requestBody);
        }

        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, jsonEntity, request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);

    }


    /***************************post******************************************************
     *
     * 注意：post表单没有进度bar
     * @param context
     * @param url
     * @param formBodys
     * @param textOKHttpResponseHandler
     */
    public void postForm(Context context, String url, Map<String, String> headermap, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        // FormBody URL-encodes each pair; a null map yields an empty form body.
        FormBody.Builder builder = new FormBody.Builder();
        if (formBodys != null) {
            for (Map.Entry<String, String> m : formBodys.entrySet()) {
                builder.add(m.getKey(), m.getValue());
            }
        }

        RequestBody formBody = builder.build();
        // No tag is set on this request, unlike the JSON variants.
        Request request = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        // The callback receives an empty string as body text rather than the form content.
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);
    }

    /**
     * 注意：put表单没有进度bar
     *
     * @param context
     * @param url
     * @param formBodys
     * @param textOKHttpResponseHandler
     */
    public void putForm(Context context, String url, Map<String, String> headermap, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        // Same form building as postForm, with PUT as the method.
        FormBody.Builder builder = new FormBody.Builder();
        if (formBodys != null) {
            for (Map.Entry<String, String> m : formBodys.entrySet()) {
                builder.add(m.getKey(), m.getValue());
            }
        }

        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).put(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);
    }

    /**
     * 注意：delete表单没有进度bar
     *
     * @param context
     * @param url
     * @param formBodys
     * @param textOKHttpResponseHandler
     */
    public void deleteForm(Context context, String url, Map<String, String> headermap, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {

        //判断url是否时错误
        if (HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler))
            return;

        // Same form building as postForm, with the form sent as a DELETE body.
        FormBody.Builder builder = new FormBody.Builder();
        if (formBodys != null) {
            for (Map.Entry<String, String> m : formBodys.entrySet()) {
                builder.add(m.getKey(), m.getValue());
            }
        }

        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).delete(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        OkHttpCallBack baseTextResponseCallBack = new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, textOKHttpResponseHandler);
        call.enqueue(baseTextResponseCallBack);
    }

    //**************************************下载文件和上传文件***********************************************

    /**
     * =============================上传文件==============================
     */

    public void UploadFileProgress(final Context context, String tag, String url, Map<String, String> headermap, File file, FileHttpResponseHandler fileHttpResponseHandler) {

        //判断url是否是错误的
        if (HttpLibUtils.isUrlWrong(url, fileHttpResponseHandler))
            return;

        // The whole file becomes the request body; the handler goes to the body as well as to the
        // callback.
        CountingFileRequestBody body = new CountingFileRequestBody(file, MEDIA_TYPE_MARKDOWN, fileHttpResponseHandler);
        // Tagged with the String argument, so cancelTag(String) with the same text matches it.
        final Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .headers(HttpLibUtils.TranslateMapToHeaders(headermap))
                .post(body)
                .build();

        mOkHttpClient.newCall(request).enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, fileHttpResponseHandler));

    }

    /**
     * 通过multipart的方式提交表单
     * <p>
     * <p>
     *
     * @param context
     * @param tag
     * @param url
     * @param headermap
     * @param formDataPart
     * @param file
     * @param fileHttpResponseHandler
     */
    public void UploadFileByMultipartBodyAndProgress(final Context context, String tag, String url, Map<String, String> headermap, Map<String, String> formDataPart, File file, FileHttpResponseHandler fileHttpResponseHandler) {

        //判断url是否是错误的
        if (HttpLibUtils.isUrlWrong(url, fileHttpResponseHandler))
            return;

        // The file part is typed as application/octet-stream, unlike the single-file upload.
        CountingFileRequestBody fileBody = new CountingFileRequestBody(file, MEDIA_TYPE_OCTET_STREAM, fileHttpResponseHandler);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The file part always uses the form field name "file" and the file's own name as its
        // filename.
        builder.setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), fileBody);

        //数据集合不为空且数据量大于0
        if (formDataPart != null && !formDataPart.isEmpty()) {
            Iterator<Map.Entry<String, String>> ite = formDataPart.entrySet().iterator();
            while (ite.hasNext()) {
                // Both key and value are turned into strings with toString, so null keys or values
                // in formDataPart throw NullPointerException.
                Map.Entry entry = (Map.Entry) ite.next();
                String keySpf = entry.getKey().toString();
                String headerKey = entry.getValue().toString();
                // Text fields are added after the file part, in the map's iteration order.
                builder.addFormDataPart(keySpf, headerKey);
            }
        }

        // The multipart body is built only after all text fields are added.
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(url)
                .tag(tag)
                .headers(HttpLibUtils.TranslateMapToHeaders(headermap))
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new OkHttpCallBack(context, mOkHttpClient, callBackInterceptor, null, url, headermap, "", request, fileHttpResponseHandler));

    }


    /**
     * ============================下载文件==========================
     */
    public void downloadFile(final Context context, String tag, String url, Map<String, String> headermap, final String folderPath, String filename, final FileHttpResponseHandler fileHttpResponseHandler) {

        //判断url是否是错误的
        if (HttpLibUtils.isUrlWrong(url, fileHttpResponseHandler))
            return;

        // mkdirs creates any missing parent folders; its result is not checked.
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folderPath, filename);

        // File.length() is 0 for a missing file, giving -2, which is clamped to 0; an existing
        // 1000-byte file gives a start of 998.
        long rangeStart = file.length() - 2;
        if (rangeStart < 0) {
            rangeStart = 0;
        }
        // header replaces any same-named header from headermap, since OkHttp header names are
        // case-insensitive; the request falls back to GET because no method is set.
        final Request request = new Request.Builder().url(url).tag(tag).headers(HttpLibUtils.TranslateMapToHeaders(headermap))
                .header("RANGE", "bytes=" + rangeStart + "-")
                .build();
        // Logs the file size seen before the download starts.
        Log.e(LOG_TAG, "--file.length()--: " + file.length());
        // The download callback gets the target file and rangeStart instead of the client, unlike
        // OkHttpCallBack.
        OkHttpFileDowloadCallBack baseFileResponseCallBack = new OkHttpFileDowloadCallBack(context, callBackInterceptor, url, headermap, null, file, rangeStart, fileHttpResponseHandler);
        mOkHttpClient.newCall(request).enqueue(baseFileResponseCallBack);

    }


    /**
     * Returns null for null input; otherwise rewrites quoted null values to empty strings.
     */
    public String rePlaceNull(String responseBody) {
        // The first pattern matches a quoted null with escaped inner quotes and the second a plain
        // quoted null, e.g. {"a":"null"} becomes {"a":""}; a bare unquoted null is left unchanged.
        if (responseBody != null) {
            //常规null处理
            return responseBody.replaceAll("\"\\\\\"null\\\\\"\"", "\"\"")
                    .replaceAll("\"null\"", "\"\"");

        }
        return responseBody;
    }

    /**
     * Matches calls whose tag is this same Context, since get, post, put and delete tag requests
     * with it and cancelTag compares string forms.
     */
    public void cancelTag(Context tag) {
        cancelTag(tag.toString());
    }

    /**
     * 通过tag取消可能网络请求情况
     *
     * @param tag
     */
    public void cancelTag(String tag) {
        // requests may be tagged with a Context, so compare by its string form
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            // Queued calls are scanned first; tag must be non-null because equals is called on it,
            // and String.valueOf turns a null request tag into "null".
            if (tag.equals(String.valueOf(call.request().tag())))
                call.cancel();
        }
        // Running calls are cancelled too; derived timeout clients share this dispatcher, so their
        // calls are found as well.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(String.valueOf(call.request().tag())))
                call.cancel();
        }
    }

}
