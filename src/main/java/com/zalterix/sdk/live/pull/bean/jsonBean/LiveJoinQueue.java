/*
 * Describes a viewer's place in the join queue as a sequence number and an estimated waiting time.
 * It is Parcelable so LiveJoinInfo can nest it in its own parcel.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveJoinQueue implements Parcelable{
    private long queueNo;//队列序号
    private long waitTime; //预计等待时间

    public long getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(long queueNo) {
        this.queueNo = queueNo;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two longs are written as queueNo then waitTime, and the Parcel constructor reads
        // them back in that order. Swapping either side would silently swap the two values.
        dest.writeLong(this.queueNo);
        dest.writeLong(this.waitTime);
    }

    public LiveJoinQueue() {
    }

    protected LiveJoinQueue(Parcel in) {
        this.queueNo = in.readLong();
        this.waitTime = in.readLong();
    }

    public static final Creator<LiveJoinQueue> CREATOR = new Creator<LiveJoinQueue>() {
        @Override
        public LiveJoinQueue createFromParcel(Parcel source) {
            return new LiveJoinQueue(source);
        }

        @Override
        public LiveJoinQueue[] newArray(int size) {
            return new LiveJoinQueue[size];
        }
    };
}
