/*
 * Seven connection-state callbacks, added via LiveKit.registerLiveChatStatusListener, which hands
 * them to LiveChatStatusManager.
 */
package com.zalterix.sdk.live.chat;

/**
 * 聊天（融云）连接状态回调
 */
public interface LiveChatStatusListener {
    void connected();

    void disconnected();

    void connecting();

    void networkUnavailable();

    void tokenIncorrect();

    void serverInvalid();

    void offlineByOtherClient();
}
