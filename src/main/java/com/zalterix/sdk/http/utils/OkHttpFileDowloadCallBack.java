/*
 * An OkHttp callback that streams a download response into a local file, and can resume from a
 * byte offset. At construction it sends the start message and attaches an
 * mResponseHandlerCallBack. onFailure reports the error and finishes. onResponse hands the
 * response to save. save writes the body in 2 KB chunks through FileNetAccess, starting at the
 * offset, and sends throttled progress messages. It then sends the download-finished, success and
 * finish messages according to how many bytes arrived and whether an error occurred.
 */
package com.zalterix.sdk.http.utils;

import android.content.Context;

import com.zalterix.sdk.http.Interface.FileHttpResponseHandler;
import com.zalterix.sdk.http.Interface.HttpCallBackInterceptor;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *
 * Okhttp下载文件回调
 */

public class OkHttpFileDowloadCallBack implements Callback {

    public final String LOG_TAG = "TAG";

    /**
     * 下载保存的文件
     */
    private File file = null;
    /**
     * This is the byte offset that writing resumes from when the server returns a partial
     * response; save resets it to 0 on a 200.
     */
    long rangeStart = 0;
    /**
     * 请求成功，失败，进度的回调
     */
    private FileHttpResponseHandler fileHttpResponseHandler = null;
    /**
     * Header
     */
    Map headermap;

    /**
     * 拦截器
     */
    HttpCallBackInterceptor callBackInterceptor;

    /**
     * 构造函数
     * @param mContext
     * @param url
     * @param headermap
     * @param params
     */
    public OkHttpFileDowloadCallBack(Context mContext,
                                     HttpCallBackInterceptor callBackInterceptor,
                                     String url, Map headermap,
                                     String params,
                                     File file,
                                     long rangeStart,
                                     FileHttpResponseHandler fileHttpResponseHandler
    ) {
        this.file = file;
        this.rangeStart = rangeStart;
        if( params == null ){
            params = "";
        }
        this.fileHttpResponseHandler = fileHttpResponseHandler;
        this.callBackInterceptor = callBackInterceptor;
        this.headermap = headermap;
        // The start message is sent only when a handler is present.
        if (fileHttpResponseHandler != null) {
            fileHttpResponseHandler.sendStartMessage();

        }
        fileHttpResponseHandler.setHandlerCallBack(new mResponseHandlerCallBack(mContext, callBackInterceptor, url, headermap, params));
    }

    /**
     * 失败
     *
     * @param call
     * @param e
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // No file is touched on a transport failure; only failure and finish are sent.
        if (fileHttpResponseHandler != null) {
            fileHttpResponseHandler.sendFailureMessage(call.hashCode(), new HttpInfo(null), e.toString(), e);
            fileHttpResponseHandler.sendFinishMessage();
        }
    }

    /**
     * 成功
     *
     * @param call
     * @param response
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        /**
         * 请求数据获取HTTP数据
         */
        save(response, rangeStart, file, fileHttpResponseHandler);
    }

    /**
     * 获取HTTP数据,保存到本地
     *
     * @param response
     * @param startsPoint
     */
    private void save(Response response, long startsPoint, File destFolder, FileHttpResponseHandler fileHttpResponseHandler) {
        ResponseBody body = response.body();
        // The body is read as a stream, so a large file is not held in memory.
        InputStream in = body.byteStream();

        FileNetAccess netTarget = null;
        int statusCode = response.code();
        // A 200 means the server sent the whole file, so writing restarts at byte 0; other 2xx
        // codes, such as 206, keep the requested offset.
        if (statusCode == 200) {
            startsPoint = 0;
        }
        String msg = response.message();
        long mDownloadedSize = startsPoint;
        // The total is the remaining length plus the offset. For example, with offset 1000 and
        // contentLength 4000 the total is 5000. An unknown length (-1) leaves the total at -1.
        long mTotalFileSize = body.contentLength() < 0 ? -1 : body.contentLength() + mDownloadedSize;
        Log.e(LOG_TAG, "-mDownloadedSize : mTotalFileSize--: "+mDownloadedSize+" : "+mTotalFileSize);
        //上次回调进度时的百分比和大小：
        double mLastReportedPercent = 0.0;
        long mLastReportedFileSize = 0;
        boolean failed = false;
        try {
            // Any 2xx status is treated as data to write.
            if (statusCode > 199 && statusCode < 300) {
                // FileNetAccess is given the file's absolute path and the start offset; the byte
                // count each write returns is added to the running total.
                netTarget = new FileNetAccess(destFolder.getAbsolutePath(), startsPoint);
                // Writer the response to the file:
                byte[] b = new byte[2048];
                int readLenght;
                while ((readLenght = in.read(b)) != -1) {
                    mDownloadedSize += netTarget.write(b, 0, readLenght);
                    // Example: with a total of 5000 and 3048 bytes written, the percent is 60.96.
                    double percent = (float) (mDownloadedSize * 1.0 / mTotalFileSize * 100.0);
                    // A progress message goes out when the percent has grown by more than 0.5
                    // points, or more than 100 KiB has arrived, since the last report. On a 10 MB
                    // file this works out to about one report per 26 chunks of 2048 bytes.
                    if ((fileHttpResponseHandler != null && percent - mLastReportedPercent > 0.5)
                            || (mDownloadedSize - mLastReportedFileSize) > 100 * 1024) {

                        mLastReportedPercent = percent;
                        mLastReportedFileSize = mDownloadedSize;
                        fileHttpResponseHandler.sendProgressMessage(mDownloadedSize, mTotalFileSize);
                    }
                }
                // When the length was unknown, the total is set to the bytes received, so the
                // equality check in finally treats the download as complete.
                if (mTotalFileSize < 0) {
                    mTotalFileSize = mDownloadedSize;
                }
            } else {
                //链接异常
                failed = true;
                if (fileHttpResponseHandler != null) {
                    fileHttpResponseHandler.sendFailureMessage(0, new HttpInfo(null), "", null);
                }
            }
        } catch (IOException ex) {
            Log.e(LOG_TAG, "--IOException-save--: " + ex.toString(), ex);
            failed = true;
            if (fileHttpResponseHandler != null) {
                fileHttpResponseHandler.sendFailureMessage(0, new HttpInfo(null), ex.toString(), ex);
            }
        } finally {
            // The final progress and download-finished messages go out only when the bytes
            // received exactly match the total.
            if(mDownloadedSize == mTotalFileSize){
                fileHttpResponseHandler.sendProgressMessage(mDownloadedSize, mTotalFileSize);
                fileHttpResponseHandler.sendDownLoadedFinishMessage(statusCode, msg, mTotalFileSize);
            }
            // The stream and the FileNetAccess are closed whether the download succeeded or not.
            try {
                if (in != null) {
                    in.close();
                }
                if (netTarget != null) {
                    netTarget.stop();
                }
            }catch (IOException ex) {
                Log.e(LOG_TAG, "--IOException-save--: " + ex.toString(), ex);
            }finally {
                // Success carries the response headers and an empty body string, and is skipped
                // after any failure.
                if (fileHttpResponseHandler != null && !failed) {
                    fileHttpResponseHandler.sendSuccessMessage(statusCode, new HttpInfo(response.headers()), "", msg);
                }
                // Finish is sent only when at least the total has been received, so a known-length
                // transfer that stops short sends failure but no finish.
                if (fileHttpResponseHandler != null && mDownloadedSize >= mTotalFileSize) {
                    fileHttpResponseHandler.sendFinishMessage();
                }
            }
        }

    }

}
