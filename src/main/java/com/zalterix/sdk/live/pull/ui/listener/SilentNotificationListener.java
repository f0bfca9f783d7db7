package com.zalterix.sdk.live.pull.ui.listener;

/**
 * 禁言监听器, 分设置禁言和解除禁言
 */

public interface SilentNotificationListener {
    /**
     * 开始禁言
     */
    void onSilentNotificationReceived();

    /**
     * 解除禁言
     */
    void onRelieveSilentNotificationReceived();
}
