/*
 * Carries one advert's image address, link, enable flag and location code, and lets it travel
 * between Android components as a Parcelable. It can be filled from a chat-message update through
 * createAdInfo, or rebuilt from a Parcel through CREATOR, which calls the private Parcel
 * constructor.
 */
package com.zalterix.sdk.live.pull.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalterix.sdk.live.pull.bean.chatMessage.LiveAdUpdateInfo;

public class LiveAdInfo implements Parcelable {
    private String adImgUrl;
    private String adLink;
    private int enableAd;
    private int adLocation;

    public LiveAdInfo() {
    }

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

    public int getEnableAd() {
        return enableAd;
    }

    public void setEnableAd(int enableAd) {
        this.enableAd = enableAd;
    }

    public int getAdLocation() {
        return adLocation;
    }

    public void setAdLocation(int adLocation) {
        this.adLocation = adLocation;
    }

    /**
     * Returns null when given null, so callers must check the result; otherwise all four fields
     * are copied from the update into a new instance.
     */
    public static LiveAdInfo createAdInfo(LiveAdUpdateInfo liveAdUpdateInfo) {
        LiveAdInfo liveAdInfo = null;
        if (liveAdUpdateInfo != null) {
            liveAdInfo = new LiveAdInfo();
            liveAdInfo.setAdImgUrl(liveAdUpdateInfo.getAdImgUrl());
            liveAdInfo.setAdLink(liveAdUpdateInfo.getAdLink());
            liveAdInfo.setAdLocation(liveAdUpdateInfo.getAdLocation());
            liveAdInfo.setEnableAd(liveAdUpdateInfo.getEnableAd());
        }
        return liveAdInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adImgUrl);
        dest.writeString(this.adLink);
        dest.writeInt(this.enableAd);
        dest.writeInt(this.adLocation);
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR.
     */
    private LiveAdInfo(Parcel in) {
        this.adImgUrl = in.readString();
        this.adLink = in.readString();
        this.enableAd = in.readInt();
        this.adLocation = in.readInt();
    }

    public static final Parcelable.Creator<LiveAdInfo> CREATOR = new Parcelable.Creator<LiveAdInfo>() {
        @Override
        public LiveAdInfo createFromParcel(Parcel source) {
            return new LiveAdInfo(source);
        }

        @Override
        public LiveAdInfo[] newArray(int size) {
            return new LiveAdInfo[size];
        }
    };
}
