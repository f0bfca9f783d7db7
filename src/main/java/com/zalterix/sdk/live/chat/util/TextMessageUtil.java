/*
 * Picks the badge icon shown before a chat text message, based on the message's JSON extra data.
 * Identity 2 or 3 gets the host icon. Everyone else gets a level icon from a ten-entry table, with
 * the level clamped to 0 to 9. Empty or unparseable extra data gives the level-0 icon.
 */
package com.zalterix.sdk.live.chat.util;

import android.text.TextUtils;

import com.zalterix.sdk.live.chat.R;
import com.zalterix.sdk.live.chat.chatMessage.ExtraBean;
import com.zalterix.sdk.live.lib.utils.GSONUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * TextMessage消息工具类
 */
public class TextMessageUtil {
    private static final String TAG = TextMessageUtil.class.getSimpleName();
    /**
     * Indexes 0 to 9 match levels directly. Entries 0 and 1 hold the same drawable, so levels 0
     * and 1 look alike.
     */
    private static List<Integer> levelIdList;

    static {
        levelIdList = new ArrayList<>();
        levelIdList.add(R.mipmap.level_1_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_1_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_2_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_3_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_4_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_5_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_6_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_7_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_8_live_chat_yxtsdk);
        levelIdList.add(R.mipmap.level_9_live_chat_yxtsdk);
    }

    private static int getLevelResId(int level) {
        // The level is clamped so the list lookup cannot go out of bounds: -3 becomes 0 and 12
        // becomes 9.
        if (level < 0) {
            level = 0;
        } else if (level > 9) {
            level = 9;
        }
        return levelIdList.get(level);
    }

    private static int getHostResId() {
        return R.mipmap.host_live_chat_yxtsdk;
    }

    /**
     * @param response 附加信息json
     * @return 主持人身份(2或3)返回主持人图标，否则返回等级图标；解析失败时返回0级图标
     */
    public static int getPrefixResId(String response) {
        int resId;
        // Null or empty extra data is treated as level 0.
        if (TextUtils.isEmpty(response)) {
            resId = getLevelResId(0);
        } else {
            ExtraBean extraBean = GSONUtil.getResponse(response, ExtraBean.class);
            if (extraBean == null) {
                resId = getLevelResId(0);
            } else {
                // Identity is checked before level, so a host with level 7 still gets the host
                // icon.
                if (extraBean.getIdentity() == 2 || extraBean.getIdentity() == 3) {
                    resId = getHostResId();
                } else {
                    resId = getLevelResId(extraBean.getLevel());
                }
            }
        }
        return resId;
    }
}
