package com.zalterix.sdk.live.pull.ui.listener;

/**
 * 签到通知监听器
 */

public interface SignNotificationListener {
    /**
     * 开始签到
     *
     * @param groupId 直播课程会话id
     */
    void onStartSignNotificationReceived(String groupId);
}
