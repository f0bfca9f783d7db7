package com.zalterix.sdk.live.pull.ui.listener;

import com.zalterix.sdk.live.pull.bean.chatMessage.ScantronInfo;

/**
 * 答题卡监听器
 */

public interface ScantronNotificationListener {
    /**
     * 开始答题卡
     *
     * @param scantronInfo 答题卡信息
     */
    void onStartScantron(ScantronInfo scantronInfo);

    /**
     * 停止答题卡
     *
     * @param groupId 直播课程会话id
     */
    void onStopScanTron(String groupId);
}
