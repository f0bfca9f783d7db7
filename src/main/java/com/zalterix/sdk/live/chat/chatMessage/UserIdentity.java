/*
 * Identity codes as ints; getValue supplies the number LiveKit writes into ExtraBean, e.g. 1 for
 * VIEWER.
 */
package com.zalterix.sdk.live.chat.chatMessage;

/**
 * 聊天室中的用户身份（ExtraBean.identity 的值；2、3 为主持人）
 */
public enum UserIdentity {
    VIEWER(1);

    private final int value;

    UserIdentity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
