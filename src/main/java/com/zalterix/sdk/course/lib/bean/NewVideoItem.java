/*
 * Parcelable description of one video rendition: its URL, resolution, key id, page size, width,
 * height and label as strings, plus a converted file size as an int. Values are set through
 * setters. writeToParcel writes the eight fields in declaration order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.zalterix.sdk.course.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewVideoItem implements Parcelable {

    String fileFullUrl;
    String resolution;
    String videoKeyId;
    /**
     * Page size and dimensions are held as strings, so callers must parse them before any
     * arithmetic; nothing here checks their format.
     */
    String pageSize;
    String width;
    String height;
    String label;
    /**
     * As an int this tops out at 2147483647 and is 0 when never set.
     */
    int convertedFileSize;

    public String getFileFullUrl() {
        return fileFullUrl;
    }

    public void setFileFullUrl(String fileFullUrl) {
        this.fileFullUrl = fileFullUrl;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getVideoKeyId() {
        return videoKeyId;
    }

    public void setVideoKeyId(String videoKeyId) {
        this.videoKeyId = videoKeyId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getConvertedFileSize() {
        return convertedFileSize;
    }

    public void setConvertedFileSize(int convertedFileSize) {
        this.convertedFileSize = convertedFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileFullUrl);
        dest.writeString(this.resolution);
        dest.writeString(this.videoKeyId);
        dest.writeString(this.pageSize);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.label);
        // writeString and readString carry null through, so an unset string field is still null
        // after the round trip; the int must stay last on both sides.
        dest.writeInt(this.convertedFileSize);
    }

    public NewVideoItem() {
    }

    protected NewVideoItem(Parcel in) {
        this.fileFullUrl = in.readString();
        this.resolution = in.readString();
        this.videoKeyId = in.readString();
        this.pageSize = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.label = in.readString();
        this.convertedFileSize = in.readInt();
    }

    /**
     * createTypedArrayList in NewPlayListItem relies on this CREATOR field to rebuild its video
     * list.
     */
    public static final Creator<NewVideoItem> CREATOR = new Creator<NewVideoItem>() {
        @Override
        public NewVideoItem createFromParcel(Parcel source) {
            return new NewVideoItem(source);
        }

        @Override
        public NewVideoItem[] newArray(int size) {
            return new NewVideoItem[size];
        }
    };
}
