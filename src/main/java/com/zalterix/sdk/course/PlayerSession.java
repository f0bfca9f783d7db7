/*
 * A mutable set of player options with defaults: test environment off, network toast on,
 * mobile-data playback off, share, replay and back buttons shown, speed button hidden, marquee
 * off, logs shown and texture view preferred. The navigation color stays null until set. Setters
 * store values without checking or locking, so readers see whatever was set last.
 * InitCourseEnvironment sets the test flag on the session held by the player logic.
 */
package com.zalterix.sdk.course;

/**
 * 播放器session类 for configuration the inner player options.<br>
 */

public class PlayerSession {
    /**
     * PhotoBrowseView reads this to choose the HTTP API instance it loads images through.
     */
    private boolean isTestEnvironment = false;
    private boolean isNeedNetWorkToast = true;
    private boolean isAllowMobilePlay = false;
    /**
     * These fields are package-private, so code in this package can change them without going
     * through the setters.
     */
    boolean isShowShareBtn = true;
    boolean isShowReplayBtn = true;
    boolean isShowBackBtn = true;
    boolean isShowPlaySpeedBtn = false;
    boolean isSupportCirculatingLamp = false;
    boolean hiddenLog = false;
    /**
     * Starts true, so texture view is preferred unless it is switched off.
     */
    boolean useTextureViewFirst = true;

    public boolean isUseTextureViewFirst() {
        return useTextureViewFirst;
    }

    public void setUseTextureViewFirst(boolean useTextureViewFirst) {
        this.useTextureViewFirst = useTextureViewFirst;
    }

    /**
     * 是否显示分享按钮.<br>
     */

    public boolean isShowShareBtn() {
        return isShowShareBtn;
    }

    public void setShowShareBtn(boolean showShareBtn) {
        isShowShareBtn = showShareBtn;
    }

    /**
     * 是否显示幻灯片跑马灯.<br>
     */
    public boolean isSupportCirculatingLamp() {
        return isSupportCirculatingLamp;
    }

    public void setSupportCirculatingLamp(boolean supportCirculatingLamp) {
        isSupportCirculatingLamp = supportCirculatingLamp;
    }

    /**
     * 是否隐藏日志输出.<br>
     */

    public boolean isHiddenLog() {
        return hiddenLog;
    }

    public void setHiddenLog(boolean hiddenLog) {
        this.hiddenLog = hiddenLog;
    }

    /**
     * 是否显示重播按钮.<br>
     */

    public boolean isShowReplayBtn() {
        return isShowReplayBtn;
    }

    public void setShowReplayBtn(boolean showReplayBtn) {
        isShowReplayBtn = showReplayBtn;
    }

    /**
     * 是否显示返回按钮.<br>
     */

    public boolean isShowBackBtn() {
        return isShowBackBtn;
    }

    public void setShowBackBtn(boolean showBackBtn) {
        isShowBackBtn = showBackBtn;
    }


    /**
     * 是否显示播放速度按钮.<br>
     */
    public boolean isShowPlaySpeedBtn() {
        return isShowPlaySpeedBtn;
    }

    public void setShowPlaySpeedBtn(boolean showPlaySpeedBtn) {
        isShowPlaySpeedBtn = showPlaySpeedBtn;
    }

    /**
     * A string with no format check, and null until setNavigationColor is called.
     */
    String navigationColor;

    public void setNavigationColor(String navigationColor) {
        this.navigationColor = navigationColor;
    }

    public String getNavigationColor() {
        return navigationColor;
    }

    public boolean isTestEnvironment() {
        return isTestEnvironment;
    }

    /**
     * 设置是否测试环境<br>
     * 测试环境有特别接口需要换<br>
     *
     */
    public void setTestEnvironment(boolean testEnvironment) {
        isTestEnvironment = testEnvironment;
    }

    public boolean isNeedNetWorkToast() {
        return isNeedNetWorkToast;
    }

    /**
     * 是否开启网络状态提醒功能<br>
     *
     */
    public void setNeedNetWorkToast(boolean needNetWorkToast) {
        isNeedNetWorkToast = needNetWorkToast;
    }

    public boolean isAllowMobilePlay() {
        return isAllowMobilePlay;
    }

    /**
     * 是否允许移动数据下观看<br>
     *
     */
    public void setAllowMobilePlay(boolean allowMobilePlay) {
        isAllowMobilePlay = allowMobilePlay;
    }
}
