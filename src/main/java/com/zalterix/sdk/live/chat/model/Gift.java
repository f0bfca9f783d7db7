/*
 * Holds one received gift: the gift's content, the sender's Rong user info, and a combo count
 * derived from the content's quantity. Most getters read straight through to giftContent or
 * userInfo, so both setters must run before those getters are called. isSameGift pairs the sender
 * id with the gift id, letting callers group repeated sends from one person.
 */
package com.zalterix.sdk.live.chat.model;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

/**
 * 礼物
 * Gift
 */
public class Gift {
    //礼物内容
    private GiftContent giftContent;
    //发送者信息
    private UserInfo userInfo;
    //礼物连击数（0-默认显示1）
    private int giftCount = 1;

    public GiftContent getGiftContent() {
        return giftContent;
    }

    /**
     * Setting the content also resets the combo count, with a quantity of 0 shown as 1: quantity 0
     * gives giftCount 1, and quantity 5 gives 5.
     */
    public void setGiftContent(GiftContent giftContent) {
        this.giftContent = giftContent;
        int count = giftContent.getQuantity();
        if (count == 0) {
            count = 1;
        }
        setGiftCount(count);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getGiftId() {
        return giftContent.getPid();
    }

    public String getGiftUrl() {
        return giftContent.getImgUrl();
    }

    public String getGiftName() {
        return giftContent.getName();
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftUnit() {
        return giftContent.getUnit();
    }

    //--------------------------------------UserInfo--------------------------------------
    public String getUserId() {
        return userInfo.getUserId();
    }

    public String getUserName() {
        return userInfo.getName();
    }

    public String getUserAvatarUrl() {
        Uri uri = userInfo.getPortraitUri();
        return uri == null ? null : uri.toString();
    }

    /**
     * 同一个人是否送同一份礼物
     *
     * @param otherGift 另一份礼物
     * @return true-是同一个人和同一份礼物
     */
    public boolean isSameGift(Gift otherGift) {
        // Both ids are compared by calling equals on this gift's values, so a null user id or gift
        // id on this side throws.
        return getUserId().equals(otherGift.getUserId()) && getGiftId().equals(otherGift.getGiftId());
    }
}
