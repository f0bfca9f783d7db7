/*
 * Static facade that turns a URL, optional parameters and an AsyncCallback into a LiveRequest,
 * wraps the callback with LiveHttpUtil.getTextResponseHandler, and hands the request to call().
 * call() dispatches on the request's mode to LiveNetWorkUtils, using the app context from
 * LiveLibManager. Common headers live in one static map, seeded with a JSON Content-Type and
 * extended through setHttpHeader; get, post, put and delete pass that map, while the WithHeader
 * variants pass the caller's map instead. File upload and download go straight to LiveNetWorkUtils
 * with a file handler. A static flag, read by LiveHttpUtil, switches request/response logging.
 */
package com.zalterix.sdk.live.lib.http;

import android.text.TextUtils;

import com.zalterix.sdk.http.utils.CacheType;
import com.zalterix.sdk.live.lib.LiveLibManager;
import com.zalterix.sdk.live.lib.utils.DeviceUtil;
import com.zalterix.sdk.logger.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 *
 */

public class LiveHttpClient {
    // 日志开关
    private static boolean showHttpLog;
    // 公共请求头带入params
    private static Map<String, String> headerMap = new HashMap<String, String>();
    // 日志TAG
    private static final String TAG = "LiveHttpClient";

    // 内部http header转需要的定制的常量
    public static final String LIVE_HTTP_HEADER_ZHIBO_TOKEN = "zhiboToken";
    public static final String LIVE_HTTP_HEADER_SOURCE = "Source";
    public static final String LIVE_HTTP_HEADER_USER_AGENT = "useragent";
    /**
     * Prefixes joined by getDefaultUserAgent as yxtdevice/<model>;yxtos/<version>.
     */
    public static final String LIVE_HTTP_USER_AGENT_YXTDEVICE = "yxtdevice/";
    public static final String LIVE_HTTP_USER_AGENT_YXTOS = "yxtos/";

    // 最大请求次数
    public static final int MAX_COUNT = 3;
    // 重连时间间隔
    public static final int DELAY = 5000;

    /**
     * 请求类型
     */
    public enum MODE {
        /**
         * call() and LiveHttpUtil's log text both use the mode; GET alone sends URL parameters,
         * and the others send a body map.
         */
        GET, POST, PUT, DELETE
    }


    /**
     * Private constructor; the class is used only through its static members.
     */
    private LiveHttpClient() {
    }

    static {
        // Runs once at class load, so requests built from the shared map start with a JSON
        // Content-Type unless setHttpHeader overwrites it, and logging is on by default.
        setHttpHeader("Content-Type", "application/json");
        showHttpLog = true;
    }

    /**
     * 设置公共请求头 params
     *
     * @param key   键
     * @param value 值
     */
    public static void setHttpHeader(String key, String value) {
        // Adds or overwrites a shared header; this affects later requests that use the common map,
        // not those from the WithHeader variants.
        headerMap.put(key, value);
    }

    /**
     * 获取请求头params
     *
     * @param key 键
     * @return string
     */
    public static String getHttpHeader(String key) {
        // An empty or null key yields "", while a key that was never set yields null from the map.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return headerMap.get(key);
    }

    /**
     * 获取header
     *
     * @return map
     */
    public static Map<String, String> getHeaderMap() {
        // Returns a copy, so callers can't change the shared headers through it; the request
        // builders below use the shared map itself.
        return new HashMap<>(headerMap);
    }

    /**
     * 配置sdk默认的userAgent
     * "yxtdevice/",华为p6-C00;"yxtos/",4.4.4
     *
     * @return string
     */
    public static String getDefaultUserAgent() {
        // Example: model M and build version V give "yxtdevice/M;yxtos/V".
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(LIVE_HTTP_USER_AGENT_YXTDEVICE).
                append(DeviceUtil.getPhoneModel()).append(";").
                append(LIVE_HTTP_USER_AGENT_YXTOS).
                append(DeviceUtil.getBuildVersion());
        return userAgent.toString();
    }

    /**
     * <p>
     * 不携带参数的Get请求
     */
    public static void get(final String url, final AsyncCallback responseHandler) {
        get(url, null, responseHandler);
    }

    /**
     * <p>
     * 携带参数的Get请求
     */
    public static void get(final String url, Map<String, String> map, final AsyncCallback responseHandler) {
        // URL parameters go in the url map, and the shared header map object is attached as is.
        LiveRequest liveRequest = new LiveRequest();

        liveRequest.setMode(MODE.GET);
        liveRequest.setUrl(url);
        liveRequest.setHeaderMap(headerMap);
        liveRequest.setUrlMap(map);
        // The wrapper needs the LiveRequest itself so it can track the retry count and resend this
        // same request on a 429.
        liveRequest.setCallback(LiveHttpUtil.getTextResponseHandler(liveRequest, responseHandler));

        call(liveRequest);
    }

    /**
     * 携带请求头参数的Get请求(用于类似post(json/xml)请求的参数放在header中的情况)
     *
     * @param url               url
     * @param headerParamsMap   headerParamsMap
     * @param responseHandler   responseHandler
     */
    public static void getWithHeader(final String url, Map<String, String> headerParamsMap, final AsyncCallback responseHandler) {
        // Same as the four-argument form, with no URL parameters.
        getWithHeader(url, headerParamsMap, null, responseHandler);
    }

    /**
     * 携带请求头参数的Get请求(用于类似post(json/xml)请求的参数放在header中的情况)
     *
     * @param url               url
     * @param bodyParamsMap     bodyParamsMap
     * @param headerParamsMap   headerParamsMap
     * @param responseHandler   responseHandler
     */
    public static void getWithHeader(final String url, Map<String, String> headerParamsMap, Map<String, String> bodyParamsMap, final AsyncCallback responseHandler) {
        LiveRequest liveRequest = new LiveRequest();

        liveRequest.setMode(MODE.GET);
        liveRequest.setUrl(url);
        // The caller's headers replace the common ones here; nothing from setHttpHeader, including
        // the default Content-Type, is merged in.
        liveRequest.setHeaderMap(headerParamsMap);
        liveRequest.setUrlMap(bodyParamsMap);
        liveRequest.setCallback(LiveHttpUtil.getTextResponseHandler(liveRequest, responseHandler));

        call(liveRequest);
    }


    /**
     * 携带参数的post请求
     *
     * @param url      URL
     * @param map      参数
     * @param callback 回调
     */
    public static void post(final String url, Map<String, Object> map, final AsyncCallback callback) {
        // Delegates with the shared header map, so post and postWithHeader build identical
        // requests apart from the headers.
        postWithHeader(url, headerMap, map, callback);
    }

    /**
     * 携带参数的post请求(用于类似post(json/xml)请求的参数放在header中的情况)
     *
     * @param url               URL
     * @param headerParamsMap   header中的参数
     * @param bodyParamsMap     body中的参数
     * @param callback          回调
     */
    public static void postWithHeader(final String url, Map<String, String> headerParamsMap, Map<String, Object> bodyParamsMap, final AsyncCallback callback) {
        LiveRequest liveRequest = new LiveRequest();

        liveRequest.setMode(MODE.POST);
        liveRequest.setUrl(url);
        liveRequest.setHeaderMap(headerParamsMap);
        liveRequest.setBodyMap(bodyParamsMap);
        liveRequest.setCallback(LiveHttpUtil.getTextResponseHandler(liveRequest, callback));
        call(liveRequest);
    }


    /**
     * put请求
     *
     * @param url      URL
     * @param map      参数
     * @param callback 回调
     */
    public static void put(final String url, Map<String, Object> map, final AsyncCallback callback) {
        LiveRequest liveRequest = new LiveRequest();

        liveRequest.setMode(MODE.PUT);
        liveRequest.setUrl(url);
        liveRequest.setHeaderMap(headerMap);
        liveRequest.setBodyMap(map);
        liveRequest.setCallback(LiveHttpUtil.getTextResponseHandler(liveRequest, callback));

        // 请求
        call(liveRequest);
    }

    /**
     * delete请求
     *
     * @param url      URL
     * @param map      参数
     * @param callback 回调
     */
    public static void delete(final String url, Map<String, Object> map, final AsyncCallback callback) {
        LiveRequest liveRequest = new LiveRequest();

        liveRequest.setMode(MODE.DELETE);
        liveRequest.setUrl(url);
        liveRequest.setHeaderMap(headerMap);
        liveRequest.setBodyMap(map);
        liveRequest.setCallback(LiveHttpUtil.getTextResponseHandler(liveRequest, callback));

        // 请求
        call(liveRequest);
    }

    /**
     * http请求
     *
     * @param liveRequest 请求参数
     */
    public static void call(LiveRequest liveRequest) {

        // Also reached again by LiveHttpUtil's 429 retry, which passes the same LiveRequest and
        // its stored callback after a delay.
        switch (liveRequest.getMode()) {
            case GET:
                // GET alone passes a cache type, ONLY_NETWORK, and sends the URL map rather than
                // the body map.
                LiveNetWorkUtils.getInstance().get(LiveLibManager.getContext(), CacheType.ONLY_NETWORK, liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getUrlMap(), liveRequest.getCallback());
                break;
            case POST:
                LiveNetWorkUtils.getInstance().post(LiveLibManager.getContext(), liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getBodyMap(), liveRequest.getCallback());
                break;
            case PUT:
                LiveNetWorkUtils.getInstance().put(LiveLibManager.getContext(), liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getBodyMap(), liveRequest.getCallback());
                break;
            case DELETE:
                LiveNetWorkUtils.getInstance().delete(LiveLibManager.getContext(), liveRequest.getUrl(), liveRequest.getHeaderMap(), liveRequest.getBodyMap(), liveRequest.getCallback());
                break;
        }
    }

    /**
     * 文件上传
     */
    public static void uploadFile(String url, String path, FileCallback fileCallback) {
        // Exceptions thrown while starting the upload are only logged, so fileCallback gets no
        // onFailure for them; failures reported later arrive through the file handler.
        File file = new File(path);
        // 请求
        try {
            LiveNetWorkUtils.getInstance().UploadFileProgress(LiveLibManager.getContext(), "upload", url, headerMap, file, LiveHttpUtil.getFileResponseHandler(url, fileCallback));
        } catch (Exception e) {
            Log.e(TAG, "uploadFile: Exception: " + e.getMessage());
        }

    }


    /**
     * 文件下载
     */
    public static void downloadFile(String url, String fileDir, String fileName, FileCallback fileCallback) {
        // 请求
        try {
            // As with upload, an exception thrown here is logged and the callback is not told.
            LiveNetWorkUtils.getInstance().downloadFile(LiveLibManager.getContext(), "download", url, headerMap, fileDir, fileName, LiveHttpUtil.getFileResponseHandler(url, fileCallback));
        } catch (Exception e) {
            Log.e(TAG, "downloadFile: Exception: " + e.getMessage());
        }
    }

    /**
     * 取消请求
     */
    public static void cancelRequest() {
        // Passes the same app context that every request above uses.
        LiveNetWorkUtils.getInstance().cancelTag(LiveLibManager.getContext());
    }

    /**
     * 启用http日志
     */
    public static void enableHttpLog() {
        showHttpLog = true;
    }

    /**
     * 禁用http日志
     */
    public static void disableHttpLog() {
        showHttpLog = false;
    }


    /**
     * Read by LiveHttpUtil.printHttpLog before it builds each log entry.
     */
    public static boolean canLogHttp() {
        return showHttpLog;
    }
}
