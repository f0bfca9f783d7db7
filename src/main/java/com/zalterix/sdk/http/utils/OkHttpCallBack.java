/*
 * An OkHttp callback that passes the outcome of a text request to an HttpResponseHandler, and can
 * keep a copy of GET responses on disk. At construction it sends the start message and attaches an
 * mResponseHandlerCallBack, which forwards results to the interceptor. onResponse reads the whole
 * body as a string and, in NETWORK_FAIL_ELSE_CACHED mode, stores it in ACache under the request
 * URL. It then sends success and finish. In the same mode, onFailure looks up that URL in the
 * cache and reports a stored entry as a success instead of a failure.
 */
package com.zalterix.sdk.http.utils;

import android.content.Context;

import com.zalterix.sdk.http.Interface.HttpCallBackInterceptor;
import com.zalterix.sdk.http.Interface.HttpResponseHandler;
import com.zalterix.sdk.http.model.ACacheModel;
import com.zalterix.sdk.http.model.HttpInfo;
import com.zalterix.sdk.logger.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.HttpMethod;

/**
 *
 * Okhttp回调事件
 */

public class OkHttpCallBack implements Callback {

    private final String LOG_TAG = "TAG";

    private OkHttpClient mOkHttpClient = null;
    private HttpResponseHandler handlerInterface = null;
    private Request request = null;
    /**
     * Stays null when no Context is given; putACache and getACache both check for null, so a null
     * cache turns off storing and lookup.
     */
    private ACache cache = null;

    /**
     * HTTP数据的缓存
     */
    private CacheType cacheType = CacheType.ONLY_NETWORK;

    /**
     * The start message is sent here at construction, so it always comes before any success,
     * failure or finish sent from this object.
     */
    public OkHttpCallBack(Context mContext,
                          OkHttpClient okHttpClient,
                          HttpCallBackInterceptor callBackInterceptor,
                          CacheType mCacheType,
                          String url, Map headermap,
                          String paramsEntity,
                          Request request,
                          HttpResponseHandler handlerInterface) {
        // A null paramsEntity becomes "" before it is passed to mResponseHandlerCallBack.
        if( paramsEntity == null ){
            paramsEntity = "";
        }
        if(mContext != null){
             cache = ACache.get(mContext);
        }
        // A null mCacheType keeps the ONLY_NETWORK default, so neither callback touches the cache.
        if(mCacheType != null){
            cacheType = mCacheType;
        }
        this.handlerInterface = handlerInterface;
        this.mOkHttpClient = okHttpClient;
        this.request = request;
        if (handlerInterface != null) {
            handlerInterface.sendStartMessage();
            handlerInterface.setHandlerCallBack(new mResponseHandlerCallBack(mContext, callBackInterceptor, url, headermap, paramsEntity));
        }
    }

    /**
     * 失败的时候回调的方法
     *
     * @param call
     * @param e
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        if (handlerInterface != null) {
            try {
                if(cacheType != null && cacheType==CacheType.NETWORK_FAIL_ELSE_CACHED){
                    // The lookup key is the URL string, the same kind of key that putACache
                    // writes.
                    ACacheModel aCacheModel = getACache(cache, request.url().toString());
                    if( handlerInterface != null && aCacheModel != null ){
                        // A cache hit is reported as a success with the stored code and body, null
                        // headers and an empty message; the network exception is not passed on.
                        handlerInterface.sendSuccessMessage(aCacheModel.getCode(), new HttpInfo(null),aCacheModel.getResponseBody(), "");
                    } else {
                        // call.hashCode() fills the status-code slot of the failure message.
                        handlerInterface.sendFailureMessage(call.hashCode(), new HttpInfo(null), e.toString(), e);
                    }
                }else {
                    handlerInterface.sendFailureMessage(call.hashCode(), new HttpInfo(null), e.toString(), e);
                }
            } catch (Exception io) {
                Log.e(LOG_TAG, "-ResponseHandlerCallBack-IOException-onFailure--: " + e.toString(), e);
            } finally {
                handlerInterface.sendFinishMessage();
            }
        }
    }

    /**
     * 正常情况下的数据回调
     *
     * @param call
     * @param response
     * @throws IOException
     */
    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        if (handlerInterface != null) {
            try {
                int code = response.code();
                // string() reads the entire body into memory and consumes it, so the body can be
                // read only once.
                String responseBody_String = response.body().string();
                Headers headers = response.headers();
                // 缓存HTTP数据
                if(cacheType != null && cacheType==CacheType.NETWORK_FAIL_ELSE_CACHED){
                    // The response is cached before delivery, so the entry exists even if a later
                    // handler call throws.
                    putACache(cache,response,code,responseBody_String);
                }
                if(handlerInterface!=null){
                    handlerInterface.sendSuccessMessage(code, new HttpInfo(headers), responseBody_String, response.message());
                    handlerInterface.sendFinishMessage();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "-ResponseHandlerCallBack-IOException-onResponse--: " + e.toString(), e);
                handlerInterface.sendFailureMessage(call.hashCode(), new HttpInfo(null), e.toString(), e);
                handlerInterface.sendFinishMessage();
            }
        }
    }

    /**
     * 存储HTTP数据
     * @param cache
     * @param response
     * @param code
     * @param responseBody_String
     */
    protected void putACache(ACache cache,Response response,int code,String responseBody_String){
        String suit = response.request().method();
        // 只缓存可缓存的GET响应
        if (!HttpMethod.invalidatesCache(response.request().method()) && suit.equals("GET")
                && !HttpHeaders.hasVaryAll(response) && cache != null) {
            // HttpUrl.toString() includes the query string, so the same path with different query
            // parameters is cached under separate keys.
            String key = response.request().url().toString();
            ACacheModel aCacheModel = new ACacheModel(code,responseBody_String);
            cache.put(key,aCacheModel);
        }
    }

    /**
     * 读取缓存的HTTP数据
     * @param cache
     * @return
     */
    protected ACacheModel getACache(ACache cache,String url){
        if(cache != null){
            Object object = cache.getAsObject(url);
            // Anything that is not an ACacheModel, including a missing entry (null), gives null,
            // and the caller then falls back to a normal failure.
            if(object instanceof ACacheModel) {
                return (ACacheModel) object;
            }
        }
        return null;
    }

}
