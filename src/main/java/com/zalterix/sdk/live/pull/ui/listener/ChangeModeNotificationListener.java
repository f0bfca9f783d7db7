/*
 * Callback receiving a notification id, mode id, mode code and sync flag.
 */
package com.zalterix.sdk.live.pull.ui.listener;

/**
 * 模式切换监听器
 */

public interface ChangeModeNotificationListener {
    void onModeInfoGot(String notiId, String modeId, String modeCode, boolean sync);
}
