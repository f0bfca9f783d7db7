/*
 * Holds a live room's session, host, chat room and stream details and passes them through a
 * Parcel. Fields are written and read back in one fixed order, with strings and ints mixed and the
 * nested LiveStreamInfo last as a Parcelable. A Parcel carries no field names, so reading depends
 * entirely on matching that order, and any added field must go at the same position in
 * writeToParcel and in the Parcel constructor.
 */
package com.zalterix.sdk.live.pull.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomDetail implements Parcelable {
    private String sessionId;
    private String sessionName;
    private String hostId;
    private String landscape;
    private int streamStatus;
    private int userPoint;
    private String chatRoomId;
    private LiveStreamInfo stream;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public int getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(int streamStatus) {
        this.streamStatus = streamStatus;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public LiveStreamInfo getStream() {
        return stream;
    }

    public void setStream(LiveStreamInfo stream) {
        this.stream = stream;
    }

    public LiveRoomDetail() {
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeString(this.sessionName);
        dest.writeString(this.hostId);
        dest.writeString(this.landscape);
        // The ints sit between strings here, so their position matters as much as the strings'
        // position.
        dest.writeInt(this.streamStatus);
        dest.writeInt(this.userPoint);
        dest.writeString(this.chatRoomId);
        // writeParcelable also records the class name. A null stream is written as null and read
        // back as null.
        dest.writeParcelable(this.stream, flags);
    }

    protected LiveRoomDetail(Parcel in) {
        this.sessionId = in.readString();
        this.sessionName = in.readString();
        this.hostId = in.readString();
        this.landscape = in.readString();
        // readInt must come exactly where writeInt was. Swapping streamStatus and userPoint here
        // would silently swap their values.
        this.streamStatus = in.readInt();
        this.userPoint = in.readInt();
        this.chatRoomId = in.readString();
        // LiveStreamInfo's class loader lets the Parcel find that class's CREATOR. A null loader
        // would fall back to a default one that may not see app classes.
        this.stream = in.readParcelable(LiveStreamInfo.class.getClassLoader());
    }

    public static final Creator<LiveRoomDetail> CREATOR = new Creator<LiveRoomDetail>() {
        @Override
        public LiveRoomDetail createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads in write order.
            return new LiveRoomDetail(source);
        }

        @Override
        public LiveRoomDetail[] newArray(int size) {
            // Only allocates the array. Its slots stay null until filled.
            return new LiveRoomDetail[size];
        }
    };
}
