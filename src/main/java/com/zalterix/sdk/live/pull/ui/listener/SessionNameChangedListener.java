package com.zalterix.sdk.live.pull.ui.listener;

/**
 * 直播间会话变化监听器
 */

public interface SessionNameChangedListener {
    /**
     * 会话名称变化
     *
     * @param sessionName 直播间名称
     */
    void onSessionNameChanged(String sessionName);
}
