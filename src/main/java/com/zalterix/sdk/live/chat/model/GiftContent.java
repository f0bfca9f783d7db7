/*
 * Mutable holder for the gift fields a GiftMessage carries, set and read through plain accessors
 * with no logic of its own. It mirrors GiftModel's fields but adds quantity and has no
 * batchPresent.
 */
package com.zalterix.sdk.live.chat.model;

/**
 * 礼物消息内容（GiftMessage 携带）
 */
public class GiftContent {
    private String pid;
    private String name;
    /**
     * nameLanguage and unitLanguage stay raw strings; nothing here parses them.
     */
    private String nameLanguage;
    private int point;
    private String imgUrl;
    private int hotIndex;
    private String unit;
    private String unitLanguage;
    private int quantity;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameLanguage() {
        return nameLanguage;
    }

    public void setNameLanguage(String nameLanguage) {
        this.nameLanguage = nameLanguage;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setHotIndex(int hotIndex) {
        this.hotIndex = hotIndex;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitLanguage() {
        return unitLanguage;
    }

    public void setUnitLanguage(String unitLanguage) {
        this.unitLanguage = unitLanguage;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
