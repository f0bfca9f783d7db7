/*
 * Formats sender names for chat rows and caps their displayed length.
 */
package com.zalterix.sdk.live.chat.util;

import android.text.TextUtils;

import io.rong.imlib.model.UserInfo;

/**
 * 聊天展示工具
 */
public class ChatUtils {
    // 名字最多显示的字符数，超出以 ... 结尾
    private static final int MAX_NAME_LENGTH = 10;

    private ChatUtils() {
    }

    public static String getFormattedName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Example: a 12-character name keeps its first 10 characters followed by "...", 13
        // characters in total.
        if (name.length() > MAX_NAME_LENGTH) {
            return name.substring(0, MAX_NAME_LENGTH) + "...";
        }
        return name;
    }

    /**
     * 发送者的展示名（没有名字时用用户 id）
     */
    public static String getUserName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        // A null user gives "", and an empty name falls back to the user id.
        return getFormattedName(TextUtils.isEmpty(userInfo.getName()) ? userInfo.getUserId() : userInfo.getName());
    }
}
