/*
 * Downloads a file into a folder over OkHttp and resumes from any partial copy already on disk by
 * sending a byte Range header. The request runs asynchronously, and the caller's JsonHttpHandler
 * is told about start, progress, completion, failure and finish. Progress, completion and failure
 * are posted to the main thread through ThreadUtils. Failure text goes through parseResponse and
 * onFailureMy, which turn it into a JSON string or plain text before the handler sees it. The
 * static download client and clean listener are shared by all callers, and cancelTag works only on
 * the client built by the most recent download.
 */
package com.zalterix.sdk.upgrade;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.HttpLibUtils;
import com.zalterix.sdk.http.utils.OKHttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@NBSInstrumented
public class HttpUtil {


    public static int timeOut = 20000;
    /**
     * Replaced on every downloadFile call, so calls started on an earlier client can no longer be
     * reached by cancelTag.
     */
    private static OkHttpClient httpDownloadClient;
    /**
     * Shared by all downloads and copied onto each handler at the start of downloadFile, so set it
     * before the download begins.
     */
    private static CleanListener cleanListener;


    public HttpUtil() {

    }


    /**
     * 文件下载
     *存放那个文件下
     * @param url
     * @param filename
     * @param jsonHttpHandler
     */
    public static void downloadFile( final Context context,  String tags,final String url, final String folderPath, final String filename, final JsonHttpHandler jsonHttpHandler) {
        if(context != null){
            if(!Utils.isNetworkConnected(context))
            {
                if(jsonHttpHandler != null){

                }
            }
        }

        // The handler receives whatever listener is set at this moment, which may be null.
        if (jsonHttpHandler != null) {
            jsonHttpHandler.setCleanListener(getCleanListener());
        }
        // Connect and read each time out after 20 seconds.
        int DEFAULT_MILLISECONDS = 20000;

        try {
            // The protocols list holds only HTTP/1.1, so the client never negotiates HTTP/2.
            httpDownloadClient = NBSOkHttp3Instrumentation.builderInit()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new RetryIntercepter(3))
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();

            File file = new File(folderPath, filename);
            long downloadLength = 0;
            if (file.exists()) {
                downloadLength = file.length();
            }
            // Resumes two bytes before the end of the existing file, so those bytes are fetched
            // again; a 1000-byte file gives startPostion 998 and a missing file gives 0.
            long startPostion = downloadLength - 2;
            if (startPostion < 0) {
                startPostion = 0;
            }

            // header() replaces any Range header with the same name from the shared header map.
            // The url is also the tag that cancelTag matches.
            Request request = new Request.Builder()
                    .headers(HttpLibUtils.TranslateMapToHeaders(OKHttpUtil.getInstance().getHeadermap()))
                    .header("RANGE", "bytes=" + startPostion + "-")
                    .url(url)
                    .tag(url)
                    .build();
            // The file length as measured before the request; later it becomes the progress offset
            // for a 206 response.
            final long finalDownloadLength = downloadLength;
            // enqueue returns at once, and both callbacks below run on an OkHttp worker thread,
            // not on the main thread.
            httpDownloadClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                        ThreadUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonHttpHandler != null) {

                                    // The exception text, for example a timeout message, is not
                                    // JSON, so parseResponse hands it back as a plain string
                                    // together with status 200.
                                    onFailureMy(200, null, e.toString(), jsonHttpHandler, false);
                                }
                            }
                        });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // onStart is called directly on the worker thread, unlike progress and
                    // completion.
                    if (jsonHttpHandler != null) {

                        jsonHttpHandler.onStart();
                    }

                    InputStream is = null;
                    byte[] buf = new byte[2048];

                    int len = 0;

                    // 储存下载文件的目录
                    File file = new File(folderPath);
                    if (!file.exists()) {

                        file.mkdirs();
                    }

                    //随机访问文件

                    RandomAccessFile raf = new RandomAccessFile(folderPath + "/" + filename, "rw");
                    // The file length is measured again here, so with a 1000-byte file writing
                    // starts at 998, matching the Range sent. Opening and seeking happen before
                    // the try, so an IOException here leaves onResponse without any failure
                    // callback or onFinish.
                    long startPostion = raf.length() - 2 < 0 ? 0 : raf.length() - 2;
                    raf.seek(startPostion);
                    try {
                        is = response.body().byteStream();
                        // A non-2xx status is thrown so that it lands in the catch below and is
                        // reported with status 400.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        long offset = finalDownloadLength;
                        // Anything other than 206 Partial Content is treated as the whole file, so
                        // the partial copy is truncated and writing starts from byte 0.
                        if (response.code() != 206) {
                            raf.setLength(0);
                            raf.seek(0);
                            offset = 0;
                        }
                        // With 206, a 1000-byte partial file and a Content-Length of 5002, total
                        // is 6002.
                        long total = response.body().contentLength() + offset//原始文件与增量文件大小
                        ;
                        long sum = offset;
                        while ((len = is.read(buf)) != -1) {

                            raf.write(buf, 0, len);
                            sum += len;
                            // Float math gives a whole percentage; sum 3001 of total 6002 gives
                            // 50.
                            final int progress = (int) (sum * 1.0f / total * 100);
                            // 下载进度
                            final long finalSum = sum;
                            // One runnable is posted for each chunk of up to 2048 bytes. It needs
                            // finalSum because sum keeps changing in the loop.
                            ThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (jsonHttpHandler != null) {
                                        jsonHttpHandler.onProgress(finalSum, total, progress);
                                    }
                                }
                            });

                        }

                        // Reports status 200, an empty response and the computed total once the
                        // stream hits end of input.
                        ThreadUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonHttpHandler != null) {
                                    jsonHttpHandler.onDownLoadedFinsh(200, "", total);
                                }
                            }
                        });


                         } catch ( final Exception e) {
                        // Catches HTTP errors, read failures and write failures alike, and reports
                        // each of them with status 400.
                        e.printStackTrace();
                        ThreadUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonHttpHandler != null) {
                                    onFailureMy(400, null, e.toString(), jsonHttpHandler, false);
                                }
                            }
                        });
                    } finally {
                        // Close errors are ignored so that both streams still get closed.
                        if (is != null) {

                            try {

                                is.close();
                            } catch (IOException e) {

                            }

                        }
                        if (raf != null) {

                            try {

                                raf.close();
                            } catch (IOException e) {

                            }
                        }
                    }
                    // Runs after both success and a caught failure, on the worker thread, so it
                    // can come before the posted completion or failure callbacks have run.
                    if (jsonHttpHandler != null) {
                        jsonHttpHandler.onFinish();
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the client or the request, for example a malformed url, are
            // only printed, and the handler gets no callback.
            e.printStackTrace();
        }

    }



    /**
     * 取消一个标签对应的网络请求
     *
     * @param tag
     */
    public static void cancelTag(String tag) {
        // Cancels both waiting and running calls whose tag text equals tag. Nothing happens before
        // the first download, and tag must be non-null once a tagged call exists.
        if (httpDownloadClient != null) {
            for (Call call : httpDownloadClient.dispatcher().queuedCalls()) {
                Object tagg = call.request().tag();
                if (tagg != null && tag.equals(tagg.toString())) {
                    call.cancel();
                }
            }

            for (Call call : httpDownloadClient.dispatcher().runningCalls()) {
                Object tagg = call.request().tag();
                if (tagg != null && tag.equals(tagg.toString())) {

                    call.cancel();
                }
            }

        }
    }




    /**
     * Returns null for null input. Trimmed text that starts with { or [ is parsed into a
     * JSONObject or JSONArray, and any other text comes back trimmed as a String.
     */
    protected static Object parseResponse(int statusCode, String responseString) throws JSONException {
        Object result = null;
        if (responseString == null)
            return null;

        String jsonString = responseString;
        if (jsonString != null) {
            jsonString = jsonString.trim();
            if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
                result = new JSONTokener(jsonString).nextValue();
            }
        }
        if (result == null) {
            result = jsonString;
        }
        return result;
    }



    /**
     * Sends one onFailure for each failure, carrying text chosen by the type that parseResponse
     * returns. Callers must pass a non-null handler.
     */
    protected static void onFailureMy(int statusCode, HttpInfo inface, String responseString, JsonHttpHandler jsonHttpHandler, boolean isCache) {
        try {
            Object jsonResponse = parseResponse(statusCode, responseString);
            if (jsonResponse == null) {
                jsonHttpHandler.onFailure(statusCode, (String) null, isCache);
            } else if (jsonResponse instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) jsonResponse;

                // jsonObject is always a JSONObject here, so it is serialized by the instrumented
                // toString.
                jsonHttpHandler.onFailure(statusCode, (!(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject)), isCache);
            } else if (jsonResponse instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) jsonResponse;

                jsonHttpHandler.onFailure(statusCode, (!(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray)), isCache);
            } else if (jsonResponse instanceof String) {
                jsonHttpHandler.onFailure(statusCode, (String) jsonResponse, isCache);
            } else {
                jsonHttpHandler.onFailure(statusCode, "未知的数据类型:" + jsonResponse.getClass().getName(), isCache);
            }
        } catch (JSONException ex) {
            // Malformed JSON, such as "{abc", sends the parser's exception text to the handler in
            // place of the body.
            jsonHttpHandler.onFailure(statusCode, ex.toString(), isCache);
        } catch (Exception e) {
            // Other exceptions and errors, including ones thrown by the handler itself, are
            // printed and swallowed.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }




    public static CleanListener getCleanListener() {
        return cleanListener;
    }

    public static void setCleanListener(CleanListener cleanListener) {
        HttpUtil.cleanListener = cleanListener;
    }
}
