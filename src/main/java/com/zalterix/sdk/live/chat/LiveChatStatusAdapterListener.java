/*
 * Registered through LiveKit.registerLiveChatStatusListener like any listener; each of the seven
 * callbacks does nothing unless a subclass overrides it.
 */
package com.zalterix.sdk.live.chat;

/**
 * LiveChatStatusListener 的空实现，按需覆写关心的状态
 */
public class LiveChatStatusAdapterListener implements LiveChatStatusListener {
    @Override
    public void connected() {
    }

    @Override
    public void disconnected() {
    }

    @Override
    public void connecting() {
    }

    @Override
    public void networkUnavailable() {
    }

    @Override
    public void tokenIncorrect() {
    }

    @Override
    public void serverInvalid() {
    }

    @Override
    public void offlineByOtherClient() {
    }
}
