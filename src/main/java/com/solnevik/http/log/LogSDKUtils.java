/*
 * Builds one SDK log entity from app config, stored user preferences and device data, then
 * initializes the logging SDK singleton with it. The constructor must run first, because
 * initSDKLog relies on the preference helper and the context it stores.
 */
package com.solnevik.http.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.solnevik.App;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.util.SharedPreferencesUtil;
import com.zalterix.sdk.log.LogEntity;
import com.zalterix.sdk.log.LogUtils;

public class LogSDKUtils {

    private SharedPreferencesUtil spf;
    private Context context;

    public LogSDKUtils(Context context) {
        spf = new SharedPreferencesUtil(context);
        this.context = context;
    }
    /**
     * 初始化日志上传服务
     */
    @SuppressLint("MissingPermission")
    public void initSDKLog() {
        LogEntity logEntity = new LogEntity();
        logEntity.setSource("203");
        // AppConfigManage.appConfig is dereferenced directly, so it must be set before this call.
        logEntity.setOrgid(AppConfigManage.appConfig.getOrgId());
        logEntity.setOrgname(AppConfigManage.appConfig.getOrgCode());
        // Missing preference keys give empty strings rather than null.
        logEntity.setUserid(spf.getString("USERID", ""));//用户id
        logEntity.setUsername(spf.getString("USERNAME", ""));//用户名
        logEntity.setUseragent(spf.getString("webview_ua", ""));//login后  useragent
        logEntity.setUsercnname(spf.getString("USERCNNAME", ""));
        TelephonyManager tm = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        logEntity.setSex(tm.getDeviceId());
        // Concatenating with an empty string turns the version code into the text the entity
        // stores.
        logEntity.setOuid(App.getLocalVersionCode(context) + "");
        logEntity.setUseragent(spf.getString("webview_ua", ""));
        // Runs last so the SDK receives the entity with every field already set.
        LogUtils.getInstance().init("https://log-common.service.example/", logEntity);
    }
}
