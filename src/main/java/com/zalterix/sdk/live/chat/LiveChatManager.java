/*
 * Public entry point for chat setup: picks the test or production RongCloud app key from the flag
 * and passes it to the package-private LiveKit.init.
 */
package com.zalterix.sdk.live.chat;

import android.content.Context;

/**
 * 直播聊天模块初始化
 */
public class LiveChatManager {
    // 融云 AppKey（正式/测试环境）
    private static final String RC_APP_KEY = "YOUR_RONGCLOUD_APPKEY";
    private static final String RC_APP_KEY_TEST = "YOUR_RONGCLOUD_APPKEY_TEST";

    private LiveChatManager() {
    }

    public static void init(Context context, boolean isTestEnvironment) {
        LiveKit.init(context, isTestEnvironment ? RC_APP_KEY_TEST : RC_APP_KEY);
    }
}
