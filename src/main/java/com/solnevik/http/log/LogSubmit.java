package com.solnevik.http.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.solnevik.App;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.util.SharedPreferencesUtil;
import com.solnevik.util.Utils;
import com.zalterix.sdk.log.LogEntity;
import com.zalterix.sdk.log.LogTypeEnum;
import com.zalterix.sdk.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton that turns a LogEnum entry plus optional extras into one uploaded
 * action log.
 */
public class LogSubmit {

    private static LogSubmit logInstance = null;
    private static final String POSITION_ID = "positionid";// 页面code
    private static final String LOG_TITLE = "logtitle";// 日志标题
    private static final String METHOD = "method";// 操作方式
    private static final String LOG_CONTENT = "logcontent";// 操作内容
    private static final String TARGET = "target";
    private static final String DESCRIPTION = "description";

    private LogSubmit() {
    }

    public static LogSubmit getInstance() {
        // Checked again inside the lock, so two threads racing here still see only one LogSubmit
        // instance created.
        if (logInstance == null) {
            synchronized (LogSubmit.class) {
                if (logInstance == null) {
                    logInstance = new LogSubmit();
                }
            }
        }
        return logInstance;
    }

    /*
    公共参数
    orgid	String	必填 机构ID
	orgname	String	必填	云平台上机构名称
    username String 必填 登录名或者手机号，作于记录用户名，有些系统没有手机号（统计访问的用户数）
	userid String 必填 用户在域中的用户唯一标识字符串，作为准确统计某人访问系统的唯一标识
	source String 必填 选：203
	latitude String 选填  纬度
	longitude String 选填  经度
	useragent String 选填 浏览器的代理
	ouid String 选填 版本号
    sex	String 选填 设备号
	*/
    @SuppressLint("MissingPermission")
    private Map<String, Object> setCommonLogInfo() {
        // Preferences are read on every call, so values saved after login show up without
        // restarting; missing keys give empty strings.
        SharedPreferencesUtil spf = new SharedPreferencesUtil(App.getAppContext());
        Map<String, Object> map = new HashMap<>();
        // AppConfigManage.appConfig must be set before any log is submitted, since its org id and
        // code are read directly.
        map.put("orgid", AppConfigManage.appConfig.getOrgId());
        map.put("orgname", AppConfigManage.appConfig.getOrgCode());
        map.put("username", spf.getString("USERNAME", ""));
        map.put("userid", spf.getString("USERID", ""));
        map.put("source", "203");// 必填 选：203
        map.put("latitude", spf.getString("Latitude", ""));// 纬度
        map.put("longitude", spf.getString("Longitude", ""));//  经度
        map.put("useragent", spf.getString("webview_ua", ""));// 浏览器的代理
        map.put("ouid", App.getLocalVersionCode(App.getAppContext()));// 版本号
        // Lint's permission check is suppressed; getDeviceId needs the phone-state permission
        // granted at run time.
        TelephonyManager tm = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        map.put("sex", tm.getDeviceId());// 设备号
        return map;
    }

    /**
     * 上传日志到服务端
     *
     * @param logBody 日志信息
     */
    public void setLogBody(LogEnum logBody) {
        // Passes a null attribute and delegates to the two-argument form.
        setLogBody(logBody, null);
    }

    /**
     * 上传日志到服务端
     *
     * @param logBody   日志信息
     * @param attribute 额外参数，存放到attribute中
     */
    public void setLogBody(LogEnum logBody, String attribute) {
        // The four LogEnum fields are put under fixed keys that submit reads back.
        Map<String, Object> logMap = setCommonLogInfo();
        logMap.put(POSITION_ID, logBody.getPositionid());// 页面code
        logMap.put(METHOD, logBody.getMethod());// 操作方式 点击：23--- 单知识下载  19--- 点赞
        logMap.put(LOG_CONTENT, logBody.getLogcontent());// 操作内容
        logMap.put(LOG_TITLE, logBody.getLogTitle());// 日志标题
        // This overload sends empty strings as the three refer values.
        submit(logMap, attribute, "", "", "");
    }

    /**
     * 上传日志到服务端
     *
     * @param logBody   日志信息
     * @param attribute 额外参数，存放到attribute中
     * @param referstr1 参考一
     * @param referstr2 参考二
     * @param referstr3 参考三
     */
    public void setLogBody(LogEnum logBody, String attribute, String referstr1, String referstr2, String referstr3) {
        Map<String, Object> logMap = setCommonLogInfo();
        logMap.put(POSITION_ID, logBody.getPositionid());// 页面code
        logMap.put(METHOD, logBody.getMethod());// 操作方式 点击：23--- 单知识下载  19--- 点赞
        logMap.put(LOG_CONTENT, logBody.getLogcontent());// 操作内容
        logMap.put(LOG_TITLE, logBody.getLogTitle());// 日志标题
        submit(logMap, attribute, referstr1, referstr2, referstr3);
    }


    /**
     * Expects the map to hold POSITION_ID, LOG_TITLE, METHOD and LOG_CONTENT; a missing or null
     * one throws on toString.
     */
    private void submit(Map<String, Object> logMap, String attribute, String referstr1, String referstr2, String referstr3) {
        LogEntity logEntity = new LogEntity(logMap.get(POSITION_ID).toString(),// 页面code
                logMap.get(LOG_TITLE).toString(),// 日志标题
                logMap.get(METHOD).toString(),// 操作方式 点击：23--- 单知识下载  19--- 点赞
                "", // 点击目标id，没有时传空
                logMap.get(LOG_CONTENT).toString(),// 操作内容
                "");// 没有时传空
        logEntity.setLogcontent(logMap.get(LOG_CONTENT).toString());
        // Attribute and each refer value are set only when Utils.isEmpty says they hold something.
        if (!Utils.isEmpty(attribute)) {// 存放到attribute中
            logEntity.setAttribute(attribute);
        }
        if (!Utils.isEmpty(referstr1)) {// 存放到refer1中
            logEntity.setReferstr1(referstr1);
        }
        if (!Utils.isEmpty(referstr2)) {// 存放到refer2中
            logEntity.setReferstr2(referstr2);
        }
        if (!Utils.isEmpty(referstr3)) {// 存放到refer3中
            logEntity.setReferstr3(referstr3);
        }
        // Every entry goes up as the action log type, including ACCESS page visits.
        LogUtils.getInstance().logInfoUp(LogTypeEnum.YXTLogTypeAction, logEntity);
    }
}
