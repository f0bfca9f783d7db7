/*
 * Holds one text in three language variants, with getters only; GiftModel's comments give it as
 * the shape of its language JSON.
 */
package com.zalterix.sdk.live.chat.model;

/**
 * 多语言文案（英文、繁体、简体）
 */
public class LiveLanguage {
    private String en;
    private String tw;
    private String zh;

    public String getEn() {
        return en;
    }

    public String getTw() {
        return tw;
    }

    public String getZh() {
        return zh;
    }
}
