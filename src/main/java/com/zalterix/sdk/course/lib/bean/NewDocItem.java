/*
 * Holds a document's id, type, page size, token, host and model, all as strings. Through
 * Parcelable it can be written to a Parcel and rebuilt from one. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order, and CREATOR connects the constructor
 * to Android's unparcelling.
 */
package com.zalterix.sdk.course.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewDocItem implements Parcelable {
    private String docId;
    private String type;
    /**
     * Kept as a String here, unlike the int pageSize in DocTokenInfo.
     */
    private String pageSize;
    private String token;
    private String host;
    private String model;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * The field order here is a contract with the Parcel constructor: adding or reordering a field
     * in one place but not the other shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.docId);
        dest.writeString(this.type);
        dest.writeString(this.pageSize);
        dest.writeString(this.token);
        dest.writeString(this.host);
        dest.writeString(this.model);
    }

    public NewDocItem() {
    }

    protected NewDocItem(Parcel in) {
        this.docId = in.readString();
        this.type = in.readString();
        this.pageSize = in.readString();
        this.token = in.readString();
        this.host = in.readString();
        this.model = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<NewDocItem> CREATOR = new Creator<NewDocItem>() {
        @Override
        public NewDocItem createFromParcel(Parcel source) {
            return new NewDocItem(source);
        }

        @Override
        public NewDocItem[] newArray(int size) {
            return new NewDocItem[size];
        }
    };
}
