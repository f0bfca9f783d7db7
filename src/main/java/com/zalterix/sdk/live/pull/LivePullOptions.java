/*
 * Plain holder of the settings read by LivePullManager. Test environment, API source, third-party
 * flag and UI config are read only once, inside init. The alert, bind-tip, SDK and tablet flags
 * are read from the stored object on every getter call, so changing them later still takes effect.
 */
package com.zalterix.sdk.live.pull;

import com.zalterix.sdk.live.lib.LiveUiConfig;

public class LivePullOptions {

    /**
     * 是否为 SDK，默认 true
     */
    private boolean isSDK = true;

    /**
     * 是否为测试环境
     */
    private boolean isTestEnvironment = false;

    /**
     * 是否为第三方用户
     */
    private boolean isThirdParty = false;

    /**
     * 直播时如果断开连接是否提示
     */
    private boolean showDisconnectedAlert = true;

    /**
     * 移动网络下播放是否提示
     */
    private boolean showMobileAlert = true;

    /**
     * 是否显示绑定提示
     */
    private boolean showBindTip = false;

    /**
     * UI 配置
     */
    private LiveUiConfig liveUiConfig;

    /**
     * 是否为 pad 拉流，默认否
     */
    private boolean isTablet = false;

    /**
     * sdk 调用来源（仅供测试，非内部人员请不要随便设置）
     */
    private String apiSource = "";

    /**
     * 视频缩放类型
     */
    private int videoScaleType = 0;

    public boolean isSDK() {
        return isSDK;
    }

    /**
     * Read through LivePullManager.isSDK on each call, so a change after init is visible.
     */
    public void setSDK(boolean SDK) {
        this.isSDK = SDK;
    }

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    /**
     * Read only during init. Changing it afterwards does not switch the root URL or the chat and
     * lib managers.
     */
    public void setTestEnvironment(boolean testEnvironment) {
        isTestEnvironment = testEnvironment;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    /**
     * When true at init, log uploading is disabled.
     */
    public void setThirdParty(boolean thirdParty) {
        isThirdParty = thirdParty;
    }

    public boolean isShowDisconnectedAlert() {
        return showDisconnectedAlert;
    }

    /**
     * The two alert setters take effect after init as well, because the manager reads them live.
     */
    public void setShowDisconnectedAlert(boolean showDisconnectedAlert) {
        this.showDisconnectedAlert = showDisconnectedAlert;
    }

    public boolean isShowMobileAlert() {
        return showMobileAlert;
    }

    public void setShowMobileAlert(boolean showMobileAlert) {
        this.showMobileAlert = showMobileAlert;
    }

    public boolean isShowBindTip() {
        return showBindTip;
    }

    public void setShowBindTip(boolean showBindTip) {
        this.showBindTip = showBindTip;
    }

    public LiveUiConfig getLiveUiConfig() {
        return liveUiConfig;
    }

    /**
     * Passed to LiveLibManager.setLiveUiConfig during init as given, which is null if never set.
     */
    public void setLiveUiConfig(LiveUiConfig liveUiConfig) {
        this.liveUiConfig = liveUiConfig;
    }

    public boolean isTablet() {
        return isTablet;
    }

    public void setTablet(boolean tablet) {
        isTablet = tablet;
    }

    public String getApiSource() {
        return apiSource;
    }

    /**
     * The empty default leads init to decide between this value and DEFAULT_SOURCE through
     * LiveStringUtil.isValid.
     */
    public void setApiSource(String apiSource) {
        this.apiSource = apiSource;
    }

    public int getVideoScaleType() {
        return videoScaleType;
    }

    /**
     * The value is stored as given, with no range check.
     */
    public void setVideoScaleType(int videoScaleType) {
        this.videoScaleType = videoScaleType;
    }
}
