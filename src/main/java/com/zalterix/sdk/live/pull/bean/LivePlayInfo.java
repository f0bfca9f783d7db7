/*
 * Groups the play addresses of a live stream, with single rtmp, hls and flv strings plus one
 * LivePullUrlInfo per protocol, and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must keep the same field order.
 */
package com.zalterix.sdk.live.pull.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivePlayInfo implements Parcelable {

    private String rtmpUrl;
    private String hlsUrl;
    private String flvUrl;

    private LivePullUrlInfo hlsUrls;
    private LivePullUrlInfo rtmpUrls;
    private LivePullUrlInfo flvUrls;

    public LivePlayInfo() {
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public LivePullUrlInfo getHlsUrls() {
        return hlsUrls;
    }

    public void setHlsUrls(LivePullUrlInfo hlsUrls) {
        this.hlsUrls = hlsUrls;
    }

    public LivePullUrlInfo getRtmpUrls() {
        return rtmpUrls;
    }

    public void setRtmpUrls(LivePullUrlInfo rtmpUrls) {
        this.rtmpUrls = rtmpUrls;
    }

    public LivePullUrlInfo getFlvUrls() {
        return flvUrls;
    }

    public void setFlvUrls(LivePullUrlInfo flvUrls) {
        this.flvUrls = flvUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first in rtmp, hls, flv order, but the nested objects follow in hls, rtmp,
        // flv order. The constructor mirrors this, so any change must be made on both sides.
        dest.writeString(this.rtmpUrl);
        dest.writeString(this.hlsUrl);
        dest.writeString(this.flvUrl);
        // writeParcelable records the concrete class name before the data, so a null nested object
        // is written as a null marker and reads back as null.
        dest.writeParcelable(this.hlsUrls, flags);
        dest.writeParcelable(this.rtmpUrls, flags);
        dest.writeParcelable(this.flvUrls, flags);
    }

    protected LivePlayInfo(Parcel in) {
        this.rtmpUrl = in.readString();
        this.hlsUrl = in.readString();
        this.flvUrl = in.readString();
        // The class loader of LivePullUrlInfo is passed so the stored class name can be resolved
        // when reading.
        this.hlsUrls = in.readParcelable(LivePullUrlInfo.class.getClassLoader());
        this.rtmpUrls = in.readParcelable(LivePullUrlInfo.class.getClassLoader());
        this.flvUrls = in.readParcelable(LivePullUrlInfo.class.getClassLoader());
    }

    public static final Creator<LivePlayInfo> CREATOR = new Creator<LivePlayInfo>() {
        @Override
        public LivePlayInfo createFromParcel(Parcel source) {
            return new LivePlayInfo(source);
        }

        @Override
        public LivePlayInfo[] newArray(int size) {
            return new LivePlayInfo[size];
        }
    };
}
