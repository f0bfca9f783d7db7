/*
 * Passes the token and callback straight to RongIMClient.connect and adds nothing of its own.
 */
package com.zalterix.sdk.live.pull.manager;

import io.rong.imlib.RongIMClient;

/**
 * 融云连接管理
 */
public class LiveRCConnectManager {

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }
}
