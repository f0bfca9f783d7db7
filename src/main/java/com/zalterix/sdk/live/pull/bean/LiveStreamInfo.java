/*
 * Bundles a stream's publish endpoint with two play descriptions, play and jsPlay, and parcels
 * them as nested Parcelables. Writing or reading one LiveStreamInfo therefore recurses into
 * LivePushInfo and LivePlayInfo and, through LivePlayInfo, into LivePullUrlInfo.
 */
package com.zalterix.sdk.live.pull.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamInfo implements Parcelable {
    private LivePushInfo publish;
    private LivePlayInfo play;
    private LivePlayInfo jsPlay;

    public LivePushInfo getPublish() {
        return publish;
    }

    public void setPublish(LivePushInfo publish) {
        this.publish = publish;
    }

    public LivePlayInfo getPlay() {
        return play;
    }

    public void setPlay(LivePlayInfo play) {
        this.play = play;
    }

    public LivePlayInfo getJsPlay() {
        return jsPlay;
    }

    public void setJsPlay(LivePlayInfo jsPlay) {
        this.jsPlay = jsPlay;
    }


    public LiveStreamInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order publish, play, jsPlay must match the constructor. Each nested value is written
        // with its class name, and a null one becomes a null marker.
        dest.writeParcelable(this.publish, flags);
        dest.writeParcelable(this.play, flags);
        dest.writeParcelable(this.jsPlay, flags);
    }

    protected LiveStreamInfo(Parcel in) {
        // Each read uses the loader of the expected class so its CREATOR can be found; jsPlay
        // shares the LivePlayInfo loader.
        this.publish = in.readParcelable(LivePushInfo.class.getClassLoader());
        this.play = in.readParcelable(LivePlayInfo.class.getClassLoader());
        this.jsPlay = in.readParcelable(LivePlayInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveStreamInfo> CREATOR = new Parcelable.Creator<LiveStreamInfo>() {
        @Override
        public LiveStreamInfo createFromParcel(Parcel source) {
            return new LiveStreamInfo(source);
        }

        @Override
        public LiveStreamInfo[] newArray(int size) {
            return new LiveStreamInfo[size];
        }
    };
}
