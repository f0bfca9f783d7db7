/*
 * Single-field holder for the room notice text, read through getContent.
 */
package com.zalterix.sdk.live.chat.model;

/**
 * 直播间公告
 */
public class NoticeInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
