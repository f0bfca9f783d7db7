/*
 * Carries the result of joining a live room: a queue status code, the room details, the chat token
 * info and the waiting-queue info. It implements Parcelable so the whole bundle can be passed
 * between Android components. writeToParcel and the Parcel constructor form a pair: the int is
 * written first, then queue, user and room as nested parcelables. The reading side must follow
 * exactly that order.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalterix.sdk.live.pull.bean.LiveRoomDetail;

public class LiveJoinInfo implements Parcelable{
    private int queueStatus; //排队状态
    private LiveRoomDetail room; //直播间信息
    private RCTokenInfo user;//融云信息
    private LiveJoinQueue queue;// 等待信息

    public int getQueueStatus() {
        return queueStatus;
    }

    public void setQueueStatus(int queueStatus) {
        this.queueStatus = queueStatus;
    }

    public LiveRoomDetail getRoom() {
        return room;
    }

    public void setRoom(LiveRoomDetail room) {
        this.room = room;
    }

    public RCTokenInfo getUser() {
        return user;
    }

    public void setUser(RCTokenInfo user) {
        this.user = user;
    }

    public LiveJoinQueue getQueue() {
        return queue;
    }

    public void setQueue(LiveJoinQueue queue) {
        this.queue = queue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is int, queue, user, room, which differs from the field declaration
        // order. The Parcel constructor reads in this same order, so any change must be made on
        // both sides together.
        dest.writeInt(this.queueStatus);
        dest.writeParcelable(this.queue, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.room, flags);
    }

    public LiveJoinInfo() {
    }

    /**
     * Only the CREATOR, subclasses and same-package code can build an instance from a parcel.
     */
    protected LiveJoinInfo(Parcel in) {
        this.queueStatus = in.readInt();
        // Each nested object is read with its own class's loader so the framework can rebuild its
        // concrete type. A null that was written comes back as null.
        this.queue = in.readParcelable(LiveJoinQueue.class.getClassLoader());
        this.user = in.readParcelable(RCTokenInfo.class.getClassLoader());
        this.room = in.readParcelable(LiveRoomDetail.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this creator: the framework calls createFromParcel to
     * rebuild an instance and newArray to allocate typed arrays.
     */
    public static final Creator<LiveJoinInfo> CREATOR = new Creator<LiveJoinInfo>() {
        @Override
        public LiveJoinInfo createFromParcel(Parcel source) {
            return new LiveJoinInfo(source);
        }

        @Override
        public LiveJoinInfo[] newArray(int size) {
            return new LiveJoinInfo[size];
        }
    };
}
