/*
 * Entry in the gift list, exposing only getters. GiftBoardManager compares getPoint with the
 * user's points on each click and passes getPid outward when a send begins.
 */
package com.zalterix.sdk.live.chat.model;

/**
 * 礼物（礼物列表中的一项）
 */
public class GiftModel {
    private String pid;
    private String name;
    // 名称多语言 json（LiveLanguage）
    private String nameLanguage;
    // 单价（积分）
    private int point;
    private String imgUrl;
    private int hotIndex;
    private String unit;
    // 单位多语言 json（LiveLanguage）
    private String unitLanguage;
    // 1：可连送
    private int batchPresent;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getNameLanguage() {
        return nameLanguage;
    }

    /**
     * GiftBoardManager deducts this once for every accepted send click.
     */
    public int getPoint() {
        return point;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getHotIndex() {
        return hotIndex;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitLanguage() {
        return unitLanguage;
    }

    public int getBatchPresent() {
        return batchPresent;
    }
}
