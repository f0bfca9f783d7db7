/*
 * Parcelable wrapper for a single image URL string.
 */
package com.zalterix.sdk.course.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewImageListBean implements Parcelable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only url is written, and the Parcel constructor reads that one string back. A new field has
     * to be added in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public NewImageListBean() {
    }

    protected NewImageListBean(Parcel in) {
        this.url = in.readString();
    }

    /**
     * The CREATOR field is required by the Parcelable contract to rebuild instances and arrays.
     */
    public static final Creator<NewImageListBean> CREATOR = new Creator<NewImageListBean>() {
        @Override
        public NewImageListBean createFromParcel(Parcel source) {
            return new NewImageListBean(source);
        }

        @Override
        public NewImageListBean[] newArray(int size) {
            return new NewImageListBean[size];
        }
    };
}
