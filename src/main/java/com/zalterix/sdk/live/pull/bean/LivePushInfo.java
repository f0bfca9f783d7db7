/*
 * Holds a publishing endpoint for a live stream as four strings: region, pull address, push
 * address and stream name. It is Parcelable so it can be passed between Android components.
 */
package com.zalterix.sdk.live.pull.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivePushInfo implements Parcelable {

    private String region;
    private String pullUrl;
    private String pushUrl;
    private String pushStream;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushStream() {
        return pushStream;
    }

    public void setPushStream(String pushStream) {
        this.pushStream = pushStream;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as four strings in the order region, pullUrl, pushUrl, pushStream. The Parcel
        // constructor reads them back in that same order, since a Parcel keeps no field names.
        dest.writeString(this.region);
        dest.writeString(this.pullUrl);
        dest.writeString(this.pushUrl);
        dest.writeString(this.pushStream);
    }

    public LivePushInfo() {
    }

    /**
     * Protected, so only CREATOR and subclasses build instances from a Parcel; any null string
     * written earlier reads back as null.
     */
    protected LivePushInfo(Parcel in) {
        this.region = in.readString();
        this.pullUrl = in.readString();
        this.pushUrl = in.readString();
        this.pushStream = in.readString();
    }

    public static final Creator<LivePushInfo> CREATOR = new Creator<LivePushInfo>() {
        @Override
        public LivePushInfo createFromParcel(Parcel source) {
            return new LivePushInfo(source);
        }

        @Override
        public LivePushInfo[] newArray(int size) {
            return new LivePushInfo[size];
        }
    };
}
