/*
 * Holds one OkHttp client with 60-second connect, read and write timeouts and a cookie jar, and
 * sends asynchronous GET, POST, PUT and DELETE requests with JSON, form or multipart bodies, plus
 * file uploads with progress and resumable downloads. Each request method first passes the URL to
 * HttpLibUtils.isUrlWrong together with the caller's handler, builds the request headers from the
 * caller's map, and tags the request. It then enqueues the call with a callback object that
 * receives the client, the interceptor set through setCallBackInterceptor, the URL, the headers,
 * any body text, the request and the handler. The tags let cancelTag later cancel queued and
 * running calls whose tag's string form matches.
 */
package com.zalterix.sdk.http.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.Interface.HttpCallBackInterceptor;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.cookie.DefaultCookiesManager;
import com.zalterix.sdk.http.ssl.TrustAllCerts;

import java.io.File;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@NBSInstrumented
public class NetWorkUtils {
    /**
     * Media type for the bodies built from a JSON string or from a map serialized by
     * HttpJsonCommonParser.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Media type for the raw file body sent by UploadFileProgress.
     */
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown;charset=utf-8");
    /**
     * Built once in the constructor, and replaceable through setmOkHttpClient; every request
     * method and cancelTag read whatever client is stored here at call time.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Holds the lazily created shared instance returned by getInstance.
     */
    private static volatile NetWorkUtils mInstance;
    /**
     * Read only when a client is built in the constructor, so changing it affects instances
     * created afterwards, not a client that already exists.
     */
    public static long DEFAULT_MILLISECONDS = 60000;
    private static final String LOG_TAG = "TAG";
    public Map<String, String> headermap = new ConcurrentHashMap<>();
    /**
     * Null until setCallBackInterceptor is called; each request passes the value current at
     * enqueue time into its callback, so a later change does not reach calls already in flight.
     */
    private HttpCallBackInterceptor callBackInterceptor = null;
    /**
     * Media type for file parts inside multipart uploads.
     */
    private static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Gives subclasses the current client, for example to derive a client with other settings from
     * it.
     */
    protected OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Later requests and cancelTag use the new client; calls already enqueued stay on the
     * dispatcher of the client they were started with.
     */
    protected void setmOkHttpClient(OkHttpClient mOkHttpClient) {
        this.mOkHttpClient = mOkHttpClient;
    }

    public NetWorkUtils() {
        if (mOkHttpClient == null) {
            try {
                // Starts from the builder returned by NBSOkHttp3Instrumentation.builderInit()
                // instead of a plain OkHttpClient.Builder, so the built client carries whatever
                // that helper configured.
                OkHttpClient.Builder builderClient = NBSOkHttp3Instrumentation.builderInit();
                /**
                 * 连接、读、写超时均设置为 DEFAULT_MILLISECONDS
                 */
                builderClient.connectTimeout(NetWorkUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                        .readTimeout(NetWorkUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                        .writeTimeout(NetWorkUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
                // One cookie jar for the whole client; cookies stored by one response are offered
                // to later requests made through this client and through any client derived from
                // it with newBuilder.
                builderClient.cookieJar(new DefaultCookiesManager());
                mOkHttpClient = builderClient.build();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public Map getHeadermap() {
        return headermap;
    }

    public HttpCallBackInterceptor getCallBackInterceptor() {
        return callBackInterceptor;
    }

    public void setCallBackInterceptor(HttpCallBackInterceptor callBackInterceptor) {
        this.callBackInterceptor = callBackInterceptor;
    }

    /**
     * The constructor is public as well, so this shared instance is not the only possible one;
     * each instance owns its own client, cookie jar and interceptor.
     */
    public static NetWorkUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NetWorkUtils();
        }
        return mInstance;
    }

    /**
     * GET with a per-call connect timeout: for example connectTimeout 5000 gives a 5-second
     * connect limit while read and write keep the 60000 ms from the base client. No cache type is
     * passed, so the callback receives null for it.
     */
    public void get(Context context, long connectTimeout, String url,Map<String, String> headermap, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler) {
        // Query parameters are merged into the URL before validation, so the check runs on the
        // final URL that will be requested.
        String urlStr = HttpLibUtils.appendParams(url, params);
        if (!HttpLibUtils.isUrlWrong(urlStr, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder();
            // Tagging with the Context lets cancelTag(Context) find this call later through
            // context.toString(); headers() replaces the builder's headers with the set translated
            // from the caller's map.
            builder.url(urlStr).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).get();
            Request request = builder.build();
            // newBuilder derives a client that shares the base client's dispatcher, connection
            // pool and cookie jar, so cancelTag on the base client still reaches this call.
            OkHttpClient mOkHttpClient_new = mOkHttpClient.newBuilder().connectTimeout(connectTimeout,TimeUnit.MILLISECONDS).build();
            Call call = mOkHttpClient_new.newCall(request);
            // The derived client is handed to the callback instead of the base one, so any
            // follow-up work there keeps the same connect timeout.
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient_new,callBackInterceptor,null,urlStr,headermap,null,request, textOKHttpResponseHandler));
        }
    }

    /**
     * GET on the base client with its default timeouts, passing cacheType to the callback, which
     * decides how the cached copy is used.
     */
    public void get(Context context,CacheType cacheType,String url, Map<String, String> headermap, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler) {
        String urlStr = HttpLibUtils.appendParams(url, params);
        if (!HttpLibUtils.isUrlWrong(urlStr, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder();
            builder.url(urlStr).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).get();
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            OkHttpCallBack okHttpCallBack = new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,cacheType,urlStr,headermap,null,request, textOKHttpResponseHandler);
            call.enqueue(okHttpCallBack);
        }
    }

    /**
     * Combines both variants above: per-call connect timeout on a derived client plus a cache type
     * for the callback.
     */
    public void get(Context context, CacheType cacheType, long connectTimeout, String url, Map<String, String> headermap, Map<String, String> params, TextHttpResponseHandler textOKHttpResponseHandler) {
        String urlStr = HttpLibUtils.appendParams(url, params);
        if (!HttpLibUtils.isUrlWrong(urlStr, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder();
            builder.url(urlStr).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).get();
            Request request = builder.build();
            OkHttpClient mOkHttpClient_new = mOkHttpClient.newBuilder().connectTimeout(connectTimeout,TimeUnit.MILLISECONDS).build();
            Call call = mOkHttpClient_new.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient_new,callBackInterceptor,cacheType,urlStr,headermap,null,request, textOKHttpResponseHandler));
        }
    }

    /**
     * POST with a JSON body serialized from a map; the serialized text is also passed to the
     * callback, or null when the map is null.
     */
    public void post(Context context,String url, Map<String, String> headermap, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder()
                    .url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);
            String jsonEntity = null;
            if (paramsEntity == null) {
                // A null map sends an empty body with no content type instead of the text "null".
                builder.post(RequestBody.create(null, new byte[0]));
            } else {
                try {
                    // If serialization throws, the error is logged and jsonEntity stays null for
                    // the callback.
                    jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
                    builder.post(RequestBody.create(JSON, jsonEntity));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "----post---: " + e.toString(),e);
                }
            }
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,jsonEntity,request, textOKHttpResponseHandler));
        }
    }

    /**
     * POST with a ready-made JSON string; TextUtils.isEmpty treats both null and "" as no body,
     * sending zero bytes with no content type.
     */
    public void post(Context context,String url, Map<String, String> headermap, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder()
                    .url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);
            if (TextUtils.isEmpty(jsonEntity)) {
                builder.post(RequestBody.create(null, new byte[0]));
            } else {
                builder.post(RequestBody.create(JSON, jsonEntity));
            }
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,jsonEntity,request, textOKHttpResponseHandler));
        }
    }

    /**
     * PUT counterpart of the map-based post, with the same null-map and serialization-failure
     * handling.
     */
    public void put(Context context,String url, Map<String, String> headermap, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder()
                    .url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);
            String jsonEntity = null;
            if (paramsEntity == null) {
                builder.put(RequestBody.create(null, new byte[0]));
            } else {
                try {
                    jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
                    builder.put(RequestBody.create(JSON, jsonEntity));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "----put---: " + e.toString(), e);
                }
            }
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,jsonEntity,request, textOKHttpResponseHandler));
        }
    }

    /**
     * PUT counterpart of the string-based post: null or "" sends an empty untyped body, anything
     * else is sent as JSON.
     */
    public void put(Context context,String url, Map<String, String> headermap, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder()
                    .url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);
            if (TextUtils.isEmpty(jsonEntity)) {
                builder.put(RequestBody.create(null, new byte[0]));
            } else {
                builder.put(RequestBody.create(JSON, jsonEntity));
            }
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,jsonEntity,request, textOKHttpResponseHandler));
        }
    }

    /**
     * DELETE with an optional JSON body serialized from a map.
     */
    public void delete(Context context, String url, Map<String, String> headermap, Map<String, Object> paramsEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder()
                    .url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);
            String jsonEntity = null;
            if (paramsEntity == null) {
                // With no map, the bodyless delete() form of the builder is used.
                builder.delete();
            } else {
                try {
                    jsonEntity = HttpJsonCommonParser.getString(paramsEntity);
                    builder.delete(RequestBody.create(JSON, jsonEntity));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "----delete---: " + e.toString(), e);
                }
            }
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,jsonEntity,request, textOKHttpResponseHandler));
        }
    }

    /**
     * DELETE with a JSON string; null or "" falls back to the bodyless delete().
     */
    public void delete(Context context, String url, Map<String, String> headermap, String jsonEntity, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            Request.Builder builder = new Request.Builder()
                    .url(url).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).tag(context);
            if (TextUtils.isEmpty(jsonEntity)) {
                builder.delete();
            } else {
                builder.delete(RequestBody.create(JSON, jsonEntity));
            }
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,jsonEntity,request, textOKHttpResponseHandler));
        }
    }

    /**
     * POST as an application/x-www-form-urlencoded form; a null map still sends an empty form
     * body, and the callback receives "" as the body text.
     */
    public void postForm(Context context,String url, Map<String, String> headermap, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            FormBody.Builder builder = new FormBody.Builder();
            if (formBodys != null) {
                for (Map.Entry<String, String> m : formBodys.entrySet()) {
                    // add() percent-encodes keys and values, so a value such as "a b" is sent
                    // encoded instead of as raw text.
                    builder.add(m.getKey(), m.getValue());
                }
            }
            RequestBody formBody = builder.build();
            Request request = new Request.Builder().url(url).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).post(formBody).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,"",request, textOKHttpResponseHandler));
        }
    }

    //表单键值按已编码的形式加入
    public void postFormTest(Context context,String url, Map<String, String> headermap, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            FormBody.Builder builder = new FormBody.Builder();
            if (formBodys != null) {
                for (Map.Entry<String, String> m : formBodys.entrySet()) {
                    // addEncoded() sends keys and values as given: a value "a%20b" goes out
                    // unchanged, whereas add() would encode the percent sign again and send
                    // "a%2520b".
                    builder.addEncoded(m.getKey(), m.getValue());
                }
            }
            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().url(url).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).post(requestBody).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,"",request, textOKHttpResponseHandler));
        }
    }

    /**
     * PUT with a url-encoded form body; a null map gives an empty form.
     */
    public void putForm(Context context, String url, Map<String, String> headermap, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            FormBody.Builder builder = new FormBody.Builder();
            if (formBodys != null) {
                for (Map.Entry<String, String> m : formBodys.entrySet()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
            RequestBody formBody = builder.build();
            Request request = new Request.Builder().url(url).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).put(formBody).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,"",request, textOKHttpResponseHandler));
        }
    }

    /**
     * DELETE with a url-encoded form body; a null map gives an empty form.
     */
    public void deleteForm(Context context,String url, Map<String, String> headermap, Map<String, String> formBodys, TextHttpResponseHandler textOKHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, textOKHttpResponseHandler)) {
            FormBody.Builder builder = new FormBody.Builder();
            if (formBodys != null) {
                for (Map.Entry<String, String> m : formBodys.entrySet()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
            RequestBody formBody = builder.build();
            Request request = new Request.Builder().url(url).tag(context).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).delete(formBody).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,"",request, textOKHttpResponseHandler));
        }
    }

    /**
     * 以 POST 方式直接把文件作为请求体上传，并回调进度
     */
    public void UploadFileProgress(Context context, String tag, String url, Map<String, String> headermap, File file, FileHttpResponseHandler fileHttpResponseHandler) {
        // The request is tagged with the string tag instead of the Context, so it is cancelled
        // through cancelTag(String) with that same string.
        if (!HttpLibUtils.isUrlWrong(url, fileHttpResponseHandler)) {
            // CountingFileRequestBody wraps the file and gets the handler so it can report upload
            // progress while the body is written.
            CountingFileRequestBody body = new CountingFileRequestBody(file, MEDIA_TYPE_MARKDOWN, fileHttpResponseHandler);
            Request request = new Request.Builder().url(url).tag(tag).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).post(body).build();
            this.mOkHttpClient.newCall(request).enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,"",request, fileHttpResponseHandler));
        }
    }

    /**
     * Multipart POST of one file plus optional text fields; the whole request body is a multipart
     * form.
     */
    public void UploadFileByMultipartBodyAndProgress(Context context, String tag, String url, Map<String, String> headermap, Map<String, String> formDataPart, File file, final FileHttpResponseHandler fileHttpResponseHandler) {
        if (!HttpLibUtils.isUrlWrong(url, fileHttpResponseHandler)) {
            CountingFileRequestBody fileBody = new CountingFileRequestBody(file, MEDIA_TYPE_OCTET_STREAM, fileHttpResponseHandler);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), fileBody);
            if (formDataPart != null && !formDataPart.isEmpty()) {
                Iterator<Map.Entry<String, String>> ite = formDataPart.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry entry = (Map.Entry) ite.next();
                    // Each entry becomes a plain text form field, key as field name and value as
                    // content, both through toString().
                    String keySpf = entry.getKey().toString();
                    String headerKey = entry.getValue().toString();
                    builder.addFormDataPart(keySpf, headerKey);
                }
            }
            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().url(url).tag(tag).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).post(requestBody).build();
            this.mOkHttpClient.newCall(request).enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,"",request, fileHttpResponseHandler));
        }
    }

    /**
     * 多文件上传：fileData 为 表单字段名 -> 文件路径，formDataPart 为普通的 key-value 表单字段
     */
    public void UploadFileByMultipartBodyAndProgress(Context context, String tag, String url, Map<String, String> headermap, Map<String, String> formDataPart, Map<String, String> fileData, final FileHttpResponseHandler fileHttpResponseHandler) {
        // Both maps are optional; hasPart records whether at least one part ends up in the
        // builder.
        if (!HttpLibUtils.isUrlWrong(url, fileHttpResponseHandler)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            boolean hasPart = formDataPart != null && !formDataPart.isEmpty();
            if (fileData != null && !fileData.isEmpty()) {
                Iterator<Map.Entry<String, String>> ite = fileData.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry entry = (Map.Entry) ite.next();
                    String keyW = entry.getKey().toString();
                    String keyPath = entry.getValue().toString();
                    File file = new File(keyPath);
                    // Paths that do not exist are logged and skipped, so one missing file leaves
                    // the rest of the upload unchanged.
                    if (file.exists()) {
                        // Each file gets its own counting body sharing the same handler, so
                        // progress reports for all files go to that one handler.
                        CountingFileRequestBody fileBody = new CountingFileRequestBody(file, MEDIA_TYPE_OCTET_STREAM, fileHttpResponseHandler);
                        builder.setType(MultipartBody.FORM)
                                .addFormDataPart(keyW, file.getName(), fileBody);
                        hasPart = true;
                    } else {
                        Log.e(LOG_TAG, "File is not find");
                    }
                }
            }
            // Text fields are added after all file parts, so the part order is files first, then
            // fields.
            if (formDataPart != null && !formDataPart.isEmpty()) {
                Iterator<Map.Entry<String, String>> ite = formDataPart.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry entry = (Map.Entry) ite.next();
                    String keySpf = entry.getKey().toString();
                    String headerKey = entry.getValue().toString();
                    builder.addFormDataPart(keySpf, headerKey);
                }
            }
            // OkHttp's MultipartBody.Builder refuses to build with no parts, so with only missing
            // files and no fields, for example, an empty untyped body is sent instead.
            RequestBody requestBody = hasPart ? builder.build() : RequestBody.create(null, new byte[0]);
            Request request = new Request.Builder().url(url).tag(tag).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).post(requestBody).build();
            this.mOkHttpClient.newCall(request).enqueue(new OkHttpCallBack(context,mOkHttpClient,callBackInterceptor,null,url,headermap,"",request, fileHttpResponseHandler));
        }
    }

    public void downloadFile(Context context, final String tag, String url, Map<String, String> headermap, final String folderPath, String filename, final FileHttpResponseHandler fileHttpResponseHandler) {
        // Download resumes from data already on disk; the folder is created first so the target
        // file can be written even when folderPath does not exist yet.
        if (!HttpLibUtils.isUrlWrong(url, fileHttpResponseHandler)) {
            File folder = new File(folderPath);
            if (!folder.exists()) folder.mkdirs();
            final File file = new File(folderPath, filename);
            //断点续传：从已下载长度往前 2 字节处开始请求
            long tempLength = (file.length() - 2);
            // Trace: an existing file of 1000 bytes gives tempLength 998 and "bytes=998-"; a
            // missing file has length 0, so -2 is clamped to 0 and the whole resource is
            // requested.
            long rangeStart = tempLength >= 0 ? tempLength : 0;
            Request request = new Request.Builder().url(url).tag(tag).headers(HttpLibUtils.TranslateMapToHeaders(headermap)).header("RANGE", "bytes=" + rangeStart + "-").build();
            Log.e("TAG", "--file.length()--: " + file.length());
            // rangeStart is handed to the download callback along with the target file, so writing
            // can begin at the offset the Range header asked for.
            mOkHttpClient.newCall(request).enqueue(new OkHttpFileDowloadCallBack(context,callBackInterceptor,url,headermap,null,file,rangeStart,fileHttpResponseHandler));
        }
    }

    /**
     * Turns quoted "null" strings in a JSON text into empty strings; a null input is returned as
     * null.
     */
    public String rePlaceNull(String responseBody) {
        if (responseBody != null) {
            // The first pattern turns the escaped form "\"null\"" into "", the second turns "null"
            // into ""; for example {"a":"null","b":"\"null\""} becomes {"a":"","b":""}, while an
            // unquoted null is left as it is.
            return responseBody.replaceAll("\"\\\\\"null\\\\\"\"", "\"\"").replaceAll("\"null\"", "\"\"");
        }
        return responseBody;
    }

    /**
     * Matches requests tagged with this Context, since cancelTag(String) compares each call's tag
     * through toString() and the Context-based methods tag with the Context itself.
     */
    public void cancelTag(Context tag){
        cancelTag(tag.toString());
    }

    /**
     * Scans the dispatcher's queued calls first, then its running calls, so a call is found
     * whether or not it has started; clients derived with newBuilder share this dispatcher and are
     * covered too.
     */
    public void cancelTag(String tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            Object tagFor = call.request().tag();
            // Calls without a tag are skipped so the toString() comparison never runs on null.
            if (tagFor != null) {
                if (tag.equals(tagFor.toString())) {
                    call.cancel();
                }
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            Object tagFor = call.request().tag();
            if (tagFor != null) {
                if (tag.equals(tagFor.toString())) {
                    call.cancel();
                }
            }
        }
    }

    private static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }
}
