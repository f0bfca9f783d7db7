/*
 * Callback handed a LiveRoomStatusInfo each time the live room status changes.
 */
package com.zalterix.sdk.live.pull.ui.listener;

import com.zalterix.sdk.live.pull.bean.chatMessage.LiveRoomStatusInfo;

/**
 * 直播间状态变化监听器
 */

public interface LiveRoomStatusChangedListener {
    void onLiveRoomStatusChanged(LiveRoomStatusInfo statusInfo);
}
