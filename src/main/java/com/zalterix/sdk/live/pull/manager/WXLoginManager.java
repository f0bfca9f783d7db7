/*
 * Wraps the WeChat OpenSDK login through static state shared by the whole process. initWXAppId
 * must run first to create and register the IWXAPI. login then stores the listener and sends an
 * auth request, or reports that WeChat is uninstalled. The response code comes back in through
 * getWXLoginInfo, which exchanges it through HttpAPI and reports the parsed WXLoginInfo or a
 * failure to the stored listener. afterWXLoginFailed reports failure directly, and clear drops the
 * listener.
 */
package com.zalterix.sdk.live.pull.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterix.sdk.live.lib.http.AsyncCallback;
import com.zalterix.sdk.live.lib.utils.GSONUtil;
import com.zalterix.sdk.live.pull.bean.jsonBean.WXLoginInfo;
import com.zalterix.sdk.live.pull.http.HttpAPI;

/**
 * 微信登录管理类
 */
public class WXLoginManager {

    private static IWXAPI api;

    private static WXLoginManagerListener wxLoginManagerListener;

    /**
     * 初始化微信
     *
     * @param appId
     */
    public static void initWXAppId(Context context, String appId) {
        createWXApi(context, appId);
    }

    /**
     * 创建WXLoginApi
     *
     * @param context
     * @param appId
     */
    private static void createWXApi(Context context, String appId) {
        // The API is registered with the same app id right after creation, before login can use
        // it.
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    /**
     * 获取wxApi，使用WX时调用
     * @return
     */
    public static IWXAPI getWXApi() {
        return api;
    }

    /**
     * 登录
     */
    public static void login(WXLoginManagerListener listener) {
        // The listener is stored before the install check, so the uninstalled path also reports to
        // it. It stays set for the later callbacks until clear runs.
        wxLoginManagerListener = listener;
        // A null api means initWXAppId was never called, and that case is reported the same way as
        // WeChat being uninstalled.
        if (null == api || !api.isWXAppInstalled()) {//微信是否安装
            if (null != wxLoginManagerListener) {
                wxLoginManagerListener.onGotWXUninstalled();
            }
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        api.sendReq(req);
    }

    public static void afterWXLoginFailed(){
        if(null != wxLoginManagerListener) {
            wxLoginManagerListener.onGotWXLoginInfo(false, null);
        }
    }

    /**
     * 获取微信登录信息
     */
    public static void getWXLoginInfo(String code) {
        HttpAPI.getInstance().getWeiXinInfo(code, new AsyncCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                // An empty success body triggers no callback, so the listener hears nothing in
                // that case.
                if (!TextUtils.isEmpty(responseString)) {
                    WXLoginInfo wxLoginInfo = GSONUtil.getResponse(responseString, WXLoginInfo.class);
                    if(null != wxLoginManagerListener){
                        wxLoginManagerListener.onGotWXLoginInfo(true, wxLoginInfo);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                super.onFailure(statusCode, responseString);
                // Any HTTP failure is reported as success false with null info, the same result
                // afterWXLoginFailed gives.
                if(null != wxLoginManagerListener) {
                    wxLoginManagerListener.onGotWXLoginInfo(false, null);
                }
            }
        });
    }


    public static void clear(){
        wxLoginManagerListener = null;
    }

    public interface WXLoginManagerListener{
        void onGotWXUninstalled();
        void onGotWXLoginInfo(boolean success, WXLoginInfo wxLoginInfo);
    }


}
