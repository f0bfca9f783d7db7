/*
 * Holds a token, an attendee id and two ints, silent and baseCount, and can travel inside an
 * Android Parcel. writeToParcel and the Parcel constructor must use the same field order, and
 * CREATOR lets the platform rebuild instances and arrays.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import android.os.Parcel;
import android.os.Parcelable;

public class RCTokenInfo implements Parcelable {
    private String token;
    private String attendeeId;
    private int silent;
    private int baseCount;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    public int getBaseCount() {
        return baseCount;
    }

    public void setBaseCount(int baseCount) {
        this.baseCount = baseCount;
    }

    public RCTokenInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is token, attendeeId, silent, baseCount; reordering or adding a write without the
        // matching read in the Parcel constructor shifts every later value.
        dest.writeString(this.token);
        dest.writeString(this.attendeeId);
        dest.writeInt(this.silent);
        dest.writeInt(this.baseCount);
    }

    protected RCTokenInfo(Parcel in) {
        this.token = in.readString();
        this.attendeeId = in.readString();
        this.silent = in.readInt();
        this.baseCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<RCTokenInfo> CREATOR = new Creator<RCTokenInfo>() {
        @Override
        public RCTokenInfo createFromParcel(Parcel source) {
            return new RCTokenInfo(source);
        }

        @Override
        public RCTokenInfo[] newArray(int size) {
            return new RCTokenInfo[size];
        }
    };
}
