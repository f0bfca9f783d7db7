/*
 * Holds static configuration for the shared log SDK and posts behaviour logs through it. The
 * setters store the domain, source, platform and an on/off flag. init stamps a LogEntity with
 * source, user agent and version code, and passes it with the domain to LogUtils. domain and
 * apiSource are therefore read only when init runs. Each logging call copies the fields of a
 * LiveBehaviorConstant into a new LogEntity on the network IO executor and submits it as an action
 * log. platform is read when that task runs.
 */
package com.zalterix.sdk.live.lib.utils;

import com.zalterix.sdk.live.lib.LiveBehaviorConstant;
import com.zalterix.sdk.live.lib.LiveLibManager;
import com.zalterix.sdk.log.LogEntity;
import com.zalterix.sdk.log.LogTypeEnum;
import com.zalterix.sdk.log.LogUtils;

public class LogUploader {
    /**
     * Read only by init, so changing it afterwards does not affect what LogUtils already received.
     */
    private static String domain = "https://log-common.example/";
    private static String apiSource;
    private static String platform;
    /**
     * When false, the logging methods return before scheduling any work; init is not affected.
     */
    private static boolean enable = true;

    private LogUploader(){}

    public static void setEnable(boolean enable) {
        LogUploader.enable = enable;
    }

    public static void setDomain(String domain) {
        LogUploader.domain = domain;
    }

    public static void setApiSource(String apiSource) {
        LogUploader.apiSource = apiSource;
    }

    public static void setPlatform(String platform) {
        LogUploader.platform = platform;
    }

    public static void initDefault(){
        LogUploader.init(new LogEntity());
    }

    public static void init(LogEntity logEntity){
        logEntity.setSource(apiSource);
        logEntity.setUseragent(LogUploader.getUploadLogUserAgent());
        logEntity.setOuid(DeviceUtil.getVersionCode(LiveLibManager.getContext()));

        LogUtils.getInstance().init(domain,logEntity);
    }

    private static String getUploadLogUserAgent() {
        // Produces semicolon-separated key/value pairs of the form
        // "yxtdevicevendor/<brand>;yxtdevice/<model>;yxtos/<os>;yxtdeviceid/<id>".
        return "yxtdevicevendor/" + DeviceUtil.getPhoneBrand() +
                ";yxtdevice/" + DeviceUtil.getPhoneModel() +
                ";yxtos/" + DeviceUtil.getBuildVersion() +
                ";yxtdeviceid/" + DeviceUtil.getDeviceId(LiveLibManager.getContext());
    }

    public static void logInfoUp(final LiveBehaviorConstant behavior) {
        if (!enable) {
            return;
        }

        // The behaviour object is read on the worker thread, so it should not change after the
        // call.
        AppExecutors.INSTANCE.networkIO().execute(() -> {
            LogEntity logEntity = new LogEntity();
            logEntity.positionid = behavior.getPositionId();
            logEntity.target = behavior.getTarget();
            logEntity.logtitle = behavior.getLogTitle();
            logEntity.logcontent = behavior.getLogContent();
            logEntity.method = behavior.getMethod();
            logEntity.description = behavior.getDescription();

            logEntity.referstr1 = platform;
            LogUtils.getInstance().logInfoUp(LiveLibManager.getContext(), LogTypeEnum.YXTLogTypeAction, logEntity);
        });
    }

    /**
     * Builds the same entity and log type as logInfoUp.
     */
    public static void logActivityInfoUp(final LiveBehaviorConstant behavior){
        if (!enable) {
            return;
        }

        AppExecutors.INSTANCE.networkIO().execute(() -> {
            LogEntity logEntity = new LogEntity();
            logEntity.positionid = behavior.getPositionId();
            logEntity.target = behavior.getTarget();
            logEntity.logtitle = behavior.getLogTitle();
            logEntity.logcontent = behavior.getLogContent();
            logEntity.method = behavior.getMethod();
            logEntity.description = behavior.getDescription();

            logEntity.referstr1 = platform;
            LogUtils.getInstance().logInfoUp(LiveLibManager.getContext(), LogTypeEnum.YXTLogTypeAction, logEntity);
        });
    }


    //init LogEntity listener
    private static OnInitListener initListener;

    public interface OnInitListener {
        void onInit(LogEntity logEntity);
    }

    public static void setInitListener(OnInitListener initListener) {
        LogUploader.initListener = initListener;
    }

    public static OnInitListener getInitListener() {
        return initListener;
    }
}
