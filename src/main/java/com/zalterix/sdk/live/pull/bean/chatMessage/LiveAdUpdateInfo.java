/*
 * Holds an ad update: image URL and link as Strings, plus adLocation and enableAd as ints that
 * read 0 until set; no value is checked on the way in.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

public class LiveAdUpdateInfo {
    private String adImgUrl;
    private String adLink;
    private int adLocation;
    private int enableAd;

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public int getAdLocation() {
        return adLocation;
    }

    public void setAdLocation(int adLocation) {
        this.adLocation = adLocation;
    }

    public int getEnableAd() {
        return enableAd;
    }

    public void setEnableAd(int enableAd) {
        this.enableAd = enableAd;
    }
}
