/*
 * Immutable pair of identity value and level that LiveKit serializes into a TextMessage's extra
 * when sending.
 */
package com.zalterix.sdk.live.chat.chatMessage;

/**
 * 文本消息附加信息（TextMessage.extra）：发送者身份与等级
 */
public class ExtraBean {
    private int identity;
    private int level;

    public ExtraBean(int identity, int level) {
        this.identity = identity;
        this.level = level;
    }

    public int getIdentity() {
        return identity;
    }

    public int getLevel() {
        return level;
    }
}
