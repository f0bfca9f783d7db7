/*
 * Holds three strings, L0, L1 and L2, and carries them through a Parcel, for example in Intent
 * extras. writeToParcel writes them in that order and the Parcel constructor reads them back in
 * the same order, so a new field must go at the same position in both. Nothing else is computed.
 */
package com.zalterix.sdk.live.pull.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivePullUrlInfo implements Parcelable {
    private String L0;
    private String L1;
    private String L2;

    public String getL0() {
        return L0;
    }

    public void setL0(String L0) {
        this.L0 = L0;
    }

    public String getL1() {
        return L1;
    }

    public void setL1(String L1) {
        this.L1 = L1;
    }

    public String getL2() {
        return L2;
    }

    public void setL2(String L2) {
        this.L2 = L2;
    }

    public LivePullUrlInfo() {
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and comes back as null.
        dest.writeString(this.L0);
        dest.writeString(this.L1);
        dest.writeString(this.L2);
    }

    protected LivePullUrlInfo(Parcel in) {
        this.L0 = in.readString();
        this.L1 = in.readString();
        this.L2 = in.readString();
    }

    public static final Creator<LivePullUrlInfo> CREATOR = new Creator<LivePullUrlInfo>() {
        @Override
        public LivePullUrlInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads in write order.
            return new LivePullUrlInfo(source);
        }

        @Override
        public LivePullUrlInfo[] newArray(int size) {
            // Only allocates the array. Its slots stay null until filled.
            return new LivePullUrlInfo[size];
        }
    };
}
