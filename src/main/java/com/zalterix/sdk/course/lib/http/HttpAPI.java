/*
 * Builds GET requests to the course component service and passes them to OKHttpUtil with
 * CacheType.ONLY_NETWORK, handing each response to the caller's TextHttpResponseHandler. Every
 * request picks its base URL from the isTestEnvironment flag and the platform number held by one
 * shared instance. That instance comes from getInstance, so callers get it first and then call a
 * request method. getNewPlayModel builds on getQiNiuUrls: it sends the same config request, parses
 * a successful body into NewModelPrase, and relays success, failure and finish to an
 * OnNewModelCallBack.
 */
package com.zalterix.sdk.course.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.zalterix.sdk.course.lib.OnNewModelCallBack;
import com.zalterix.sdk.course.lib.bean.NewModelPrase;
import com.zalterix.sdk.http.Interface.TextHttpResponseHandler;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.http.utils.CacheType;
import com.zalterix.sdk.http.utils.HttpJsonCommonParser;
import com.zalterix.sdk.http.utils.OKHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpAPI {
    /**
     * The shared instance. Both constructors are private, so getInstance is the only place one is
     * created.
     */
    private static HttpAPI httpAPI;
    //线上环境
    private static final String ENVIRONMENT_URL = "https://api-component.course-platform.example/v1";
    //开发环境（平台 2 使用）
    public static String TEST_ENVIRONMENT_webscrhool_URL = "http://devinner.course-platform-dev.example/componentapi-s/v1";
    //开发环境
    public static String TEST_ENVIRONMENT_URL = "https://devinner.course-platform-dev.example/componentapi/v1";


    private static final String VIDEO_TOKEN_ACTION = "/authex/bce/valid";

    /**
     * Fixed when the shared instance is created. True selects one of the two development base URLs
     * instead of ENVIRONMENT_URL.
     */
    boolean isTestEnvironment = false;

    private HttpAPI() {
        isTestEnvironment = false;
    }

    private HttpAPI(boolean isTest,int _platform) {
        isTestEnvironment = isTest;
        yxtPlatform = _platform;
    }

    /**
     * Platform number. In the test environment, 2 selects TEST_ENVIRONMENT_webscrhool_URL in every
     * request method, and getQiNiuUrls sends 0 there as well. getInstance overwrites this on each
     * call.
     */
    int yxtPlatform = 0;//平台标识

    public static HttpAPI getInstance(boolean isTest,int _platform) {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // check inside the lock stops two racing first callers from each creating one.
        if (httpAPI == null) {
            synchronized (HttpAPI.class) {
                if (httpAPI == null){
                    httpAPI = new HttpAPI(isTest,_platform);
                }
            }
        }
        // Runs on every call, so the latest platform wins. isTest is used only by the call that
        // creates the instance, so a later getInstance(true, 1) on a production instance still
        // builds production URLs.
        httpAPI.yxtPlatform = _platform;
        return httpAPI;
    }


    /**
     * 获得视频token
     *
     * @param context
     * @param kngId
     * @param kngUrl
     * @param videoId
     * @param httpResponseHandler
     */
    public void getVideoToken(Context context, String kngId, String kngUrl, String videoId, TextHttpResponseHandler httpResponseHandler) {
        StringBuilder stringBuilder = new StringBuilder();
        // Base URL choice: production unless in test mode, where platform 2 picks the platform-2
        // development host and any other platform picks the general one.
        if(isTestEnvironment){
            if(yxtPlatform == 2){
                stringBuilder.append(TEST_ENVIRONMENT_webscrhool_URL);
            }else{
                stringBuilder.append(TEST_ENVIRONMENT_URL);
            }
        }else{
            stringBuilder.append(ENVIRONMENT_URL);
        }
        stringBuilder.append(VIDEO_TOKEN_ACTION);
        Map<String, String> params = new HashMap<>();
        params.put("f", kngUrl);
        params.put("m", videoId);
        params.put("k", kngId);
        // Expiry sent as e: the current Unix time in seconds plus 36000 (ten hours). At 1000
        // seconds past the epoch it would send "37000".
        params.put("e", (System.currentTimeMillis() / 1000 + (60 * 60 * 10)) + "");
        OKHttpUtil.getInstance().get(context, CacheType.ONLY_NETWORK, stringBuilder.toString(), params, httpResponseHandler);
    }

    /**
     * 获得文档token
     *
     * @param context
     * @param fileId
     * @param httpResponseHandler
     */
    public void getDocToken(Context context, String fileId, TextHttpResponseHandler httpResponseHandler) {
        // Defaults to the non-H5 variant, so the query carries isH5=0.
        getDocToken(context, fileId, false, httpResponseHandler);
    }

    public void getDocToken(Context context, String fileId, boolean ish5, TextHttpResponseHandler httpResponseHandler) {
        StringBuilder stringBuilder = new StringBuilder();
        if(isTestEnvironment){
            if(yxtPlatform == 2){
                stringBuilder.append(TEST_ENVIRONMENT_webscrhool_URL);
            }else{
                stringBuilder.append(TEST_ENVIRONMENT_URL);
            }
        }else{
            stringBuilder.append(ENVIRONMENT_URL);
        }
        // fileId goes into the path as given, and isH5 is written into the query string by hand
        // rather than into params, which stays empty. For example, file "abc" with ish5 true gives
        // base + /convertitem/abc/getDocToken?isH5=1.
        stringBuilder.append("/convertitem/" + fileId + "/getDocToken");
        stringBuilder.append("?isH5=" + (ish5 ? "1" : "0"));
        Map<String, String> params = new HashMap<>();
        OKHttpUtil.getInstance().get(context, CacheType.ONLY_NETWORK, stringBuilder.toString(), params, httpResponseHandler);
    }

    /**
     * 获取视频播放列表
     * @param context
     * @param fileId
     * @param httpResponseHandler
     */
    @Deprecated
    public void getVideoList(Context context, String fileId, TextHttpResponseHandler httpResponseHandler) {
        StringBuilder stringBuilder = new StringBuilder();
        if(isTestEnvironment){
            if(yxtPlatform == 2){
                stringBuilder.append(TEST_ENVIRONMENT_webscrhool_URL);
            }else{
                stringBuilder.append(TEST_ENVIRONMENT_URL);
            }
        }else{
            stringBuilder.append(ENVIRONMENT_URL);
        }
        Map<String, String> params = new HashMap<>();
        // Same path as the five-argument overload, but sends no isH5 or isPreview parameter.
        stringBuilder.append("/convertitem/" + fileId + "/getVideoList");
        OKHttpUtil.getInstance().get(context, CacheType.ONLY_NETWORK, stringBuilder.toString(), params, httpResponseHandler);
    }

    @Deprecated
//    /convertitem/{migrateFileId}/getVideoList
    public void getVideoList(Context context, String fileId, boolean ish5, boolean isPreview, TextHttpResponseHandler httpResponseHandler){
        StringBuilder stringBuilder = new StringBuilder();
        if(isTestEnvironment){
            if(yxtPlatform == 2){
                stringBuilder.append(TEST_ENVIRONMENT_webscrhool_URL);
            }else{
                stringBuilder.append(TEST_ENVIRONMENT_URL);
            }
        }else{
            stringBuilder.append(ENVIRONMENT_URL);
        }
        stringBuilder.append("/convertitem/" + fileId + "/getVideoList");
        HashMap<String, String> params = new HashMap<>();
        // Both flags are always sent, as "1" or "0".
        params.put("isH5", ish5?"1":"0");//是否h5 yes 1 no 0
        params.put("isPreview", isPreview?"1":"0");//是否预览播放  yes 1 no 0
        OKHttpUtil.getInstance().get(context, CacheType.ONLY_NETWORK, stringBuilder.toString(), params, httpResponseHandler);
    }

    /**
     * 获取播放配置
     *
     * @param context
     * @param httpResponseHandler
     */
    public void getQiNiuUrls(Context context, String Source, String Token, String accesskey, String secretKey, String fileId, String tssUrls
            , String sourceOrgId//网校id
            , String originType //来源
            ,boolean isPreview //true预览 false为正常
            ,boolean ish5 //true h5 false为app
            , String clientIP
                             ,String departId
                             ,String _versionType
            , TextHttpResponseHandler httpResponseHandler) {
        StringBuilder stringBuilder = new StringBuilder();
        if(isTestEnvironment){
            // Unlike the other request methods, platform 0 also maps to the platform-2 development
            // host here. Only platforms other than 0 and 2 use TEST_ENVIRONMENT_URL.
            if(yxtPlatform == 2 || yxtPlatform == 0){
                stringBuilder.append(TEST_ENVIRONMENT_webscrhool_URL);
            }else{
                stringBuilder.append(TEST_ENVIRONMENT_URL);
            }

        }else{
            stringBuilder.append(ENVIRONMENT_URL);
        }
        stringBuilder.append("/config/migrate");
        Map<String, String> params = new HashMap<>();

        //没fileId 就是为空，
        fileId = TextUtils.isEmpty(fileId) ? "" : fileId;
        // fileId and fileUrl are always present. Null or empty input becomes an empty string, so
        // the server receives the keys with empty values rather than missing keys.
        tssUrls = TextUtils.isEmpty(tssUrls) ? "" : tssUrls;
        params.put("fileId", fileId);
        params.put("fileUrl", tssUrls);

        // These string parameters are optional. Each is added only when non-null and non-empty, so
        // null and "" both leave the key out.
        if(!TextUtils.isEmpty(_versionType))
        params.put("versionType", _versionType);
        if(!TextUtils.isEmpty(sourceOrgId))
        params.put("sourceOrgId", sourceOrgId);
        if(!TextUtils.isEmpty(originType))
        params.put("originType", originType);//来源

        params.put("isPreview", isPreview?"1":"0");

        params.put("isH5", ish5?"1":"0");
        if (!TextUtils.isEmpty(clientIP)) {
            params.put("clientIP", clientIP);//客户端ip
        }
        if (!TextUtils.isEmpty(departId)) {
            params.put("departId", departId);
        }
        OKHttpUtil.getInstance().get(context, CacheType.ONLY_NETWORK, stringBuilder.toString(), params, httpResponseHandler);
    }

    /**
     * 获得新改造完的数据 获得videolist doctoken token
     * @param context
     * @param tfileId 课件的id
     * @param tfileUrl 课件的url
     * @param orgId 网校id
     * @param originType 来源app p t
     * @param isPreview //true预览 false为正常
     * @param isH5 //true h5 false为app
     * @param clientIP  客户端ip
     * @param versionType 版本
     * @param callback
     */
    public void getNewPlayModel( Context context  , String tfileId, String tfileUrl, String orgId, String originType, boolean isPreview
            , boolean isH5, String clientIP,String departId, String versionType, final OnNewModelCallBack callback){
        // getInstance returns this same object, since it is the only instance that can exist. The
        // Source, Token and key arguments are passed as null.
        getInstance(isTestEnvironment,yxtPlatform).getQiNiuUrls(context,null,null,null,null,tfileId,tfileUrl,orgId,originType,isPreview,isH5
                ,clientIP,departId,versionType,new TextHttpResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, HttpInfo httpInfo, String responseString, Throwable throwable) {
                        // Each override runs the base handler first, then the callback. With a
                        // null callback the request still goes out, but its result goes nowhere.
                        super.onFailure(statusCode, httpInfo, responseString, throwable);
                        if(callback != null){
                            callback.onFailure(statusCode,httpInfo,responseString,throwable);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, HttpInfo httpInfo, String responseString, String errorMsg) {
                        super.onSuccess(statusCode, httpInfo, responseString, errorMsg);
                        if(callback != null){
                            // The body is parsed only when a callback exists. The parser's result
                            // is cast to NewModelPrase and passed along with the raw string.
                            NewModelPrase newModelPrase = (NewModelPrase)HttpJsonCommonParser.getResponse(responseString,NewModelPrase.class );
                            callback.onSuccess(statusCode,httpInfo,responseString,newModelPrase);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(callback != null){
                            callback.onFinish();
                        }
                    }
                });
    }


    /**
     * 获得新改造完的数据 获得videolist doctoken token
     * @param context
     * @param tfileId 课件的id
     * @param tfileUrl 课件的url
     * @param orgId 网校id
     * @param originType 来源app p t
     * @param isPreview //true预览 false为正常
     * @param isH5 //true h5 false为app
     * @param clientIP  客户端ip
     * @param callback
     */
    public void getNewPlayModel( Context context  , String tfileId, String tfileUrl, String orgId, String originType, boolean isPreview
            , boolean isH5, String clientIP,String departId, final OnNewModelCallBack callback){
        // Passes null as versionType, which getQiNiuUrls treats as empty and so omits the
        // versionType parameter.
        getNewPlayModel(context,tfileId,tfileUrl,orgId,originType,isPreview,isH5,clientIP,departId,null,callback);
    }

}
