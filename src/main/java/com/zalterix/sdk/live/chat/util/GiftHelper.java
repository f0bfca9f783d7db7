/*
 * Turns gift data into the objects used for display. It pairs gift content with the sender's
 * UserInfo to make a Gift, or pulls both out of a received GiftMessage. It also copies a catalog
 * GiftModel into a GiftContent that describes sending one unit.
 */
package com.zalterix.sdk.live.chat.util;

import com.zalterix.sdk.live.chat.model.Gift;
import com.zalterix.sdk.live.chat.model.GiftContent;
import com.zalterix.sdk.live.chat.model.GiftModel;
import com.zalterix.sdk.live.chat.ui.message.GiftMessage;

import io.rong.imlib.model.UserInfo;

/**
 * 礼物辅助工具类
 */
public class GiftHelper {

    /**
     * 根据礼物消息实例 生成 礼物实例
     *
     * @param giftMessage 礼物消息实例
     * @return 礼物实例
     */
    public static Gift createGift(GiftMessage giftMessage) {
        // giftMessage itself must be non-null. A missing content or user info is passed on, and
        // the overload turns it into a null result.
        GiftContent giftContent = giftMessage.getContent();
        UserInfo userInfo = giftMessage.getUserInfo();
        return createGift(giftContent, userInfo);
    }

    public static Gift createGift(GiftContent giftContent, UserInfo userInfo) {
        // The result stays null unless both parts are present, so callers must check for null
        // before using it.
        Gift gift = null;
        if (giftContent != null && userInfo != null) {
            gift = new Gift();
            gift.setGiftContent(giftContent);
            gift.setUserInfo(userInfo);
        }
        return gift;
    }

    /**
     * 根据礼物对象生成 礼物内容实例
     *
     * @param giftModel 礼物对象
     * @return 礼物内容实例
     */
    public static GiftContent createGiftContent(GiftModel giftModel) {
        // giftModel must be non-null. Each display field is copied one to one.
        GiftContent giftContent = new GiftContent();
        giftContent.setPid(giftModel.getPid());
        giftContent.setName(giftModel.getName());
        giftContent.setNameLanguage(giftModel.getNameLanguage());
        giftContent.setPoint(giftModel.getPoint());
        giftContent.setImgUrl(giftModel.getImgUrl());
        giftContent.setHotIndex(giftModel.getHotIndex());
        giftContent.setUnit(giftModel.getUnit());
        giftContent.setUnitLanguage(giftModel.getUnitLanguage());
        // The quantity is always 1, whatever the model holds. Any other count has to be set on the
        // returned object afterwards.
        giftContent.setQuantity(1);
        return giftContent;
    }
}
