package com.zalterix.sdk.live.pull.ui.listener;

import com.zalterix.sdk.live.pull.bean.chatMessage.LiveViewerSpeakStatus;

/**
 * 设置界面的状态监听器
 * 禁言状态监听
 */

public interface LiveViewerStatusListener {
    /**
     * 禁言状态变化回调函数
     *
     * @param speakStatus 禁言状态
     *
     * @see LiveViewerSpeakStatus
     */
    void onViewerSpeakStatusChange(LiveViewerSpeakStatus speakStatus);
}
