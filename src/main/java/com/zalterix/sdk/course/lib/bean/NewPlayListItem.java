/*
 * Parcelable playlist entry for one item: image and video lists, a document item, full-path
 * strings for audio, image, zip and mp4, and a flag for local media. Setters fill it.
 * writeToParcel serializes the fields in one fixed order, which the Parcel constructor must
 * mirror. Both lists and the doc item are Parcelable themselves and are rebuilt through their own
 * CREATORs.
 */
package com.zalterix.sdk.course.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewPlayListItem implements Parcelable {

    List<NewImageListBean> imageList;
    List<NewVideoItem> videoItems;
    NewDocItem docItem;
    String audioFullPath;
    String imageFullPath;
    String zipFullPath;
    boolean isEnabledLocalMedia;

    public List<NewImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<NewImageListBean> imageList) {
        this.imageList = imageList;
    }

    public List<NewVideoItem> getVideoItems() {
        return videoItems;
    }

    public void setVideoItems(List<NewVideoItem> videoItems) {
        this.videoItems = videoItems;
    }

    public NewDocItem getDocItem() {
        return docItem;
    }

    public void setDocItem(NewDocItem docItem) {
        this.docItem = docItem;
    }

    public String getAudioFullPath() {
        return audioFullPath;
    }

    public void setAudioFullPath(String audioFullPath) {
        this.audioFullPath = audioFullPath;
    }

    public String getImageFullPath() {
        return imageFullPath;
    }

    public void setImageFullPath(String imageFullPath) {
        this.imageFullPath = imageFullPath;
    }

    public String getZipFullPath() {
        return zipFullPath;
    }

    public void setZipFullPath(String zipFullPath) {
        this.zipFullPath = zipFullPath;
    }

    public boolean isEnabledLocalMedia() {
        return isEnabledLocalMedia;
    }

    public void setEnabledLocalMedia(boolean enabledLocalMedia) {
        isEnabledLocalMedia = enabledLocalMedia;
    }

    String mp4FullPath;

    public String getMp4FullPath() {
        return mp4FullPath;
    }

    public void setMp4FullPath(String mp4FullPath) {
        this.mp4FullPath = mp4FullPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length of -1 for a null list and createTypedArrayList then
        // returns null, so a null list stays null after the round trip, while an empty list comes
        // back as a new empty ArrayList.
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.videoItems);
        dest.writeParcelable(this.docItem, flags);
        dest.writeString(this.audioFullPath);
        dest.writeString(this.imageFullPath);
        dest.writeString(this.zipFullPath);
        dest.writeByte(this.isEnabledLocalMedia ? (byte) 1 : (byte) 0);
        // mp4FullPath is written last, after the flag, matching the reader; adding new fields at
        // the end of both methods keeps the order aligned.
        dest.writeString(this.mp4FullPath);
    }

    public NewPlayListItem() {
    }

    protected NewPlayListItem(Parcel in) {
        // The lists come back as new ArrayList instances whose elements are built by each element
        // type's CREATOR.
        this.imageList = in.createTypedArrayList(NewImageListBean.CREATOR);
        this.videoItems = in.createTypedArrayList(NewVideoItem.CREATOR);
        // readParcelable uses NewDocItem's loader to find its CREATOR; a docItem that was null
        // when written reads back as null.
        this.docItem = in.readParcelable(NewDocItem.class.getClassLoader());
        this.audioFullPath = in.readString();
        this.imageFullPath = in.readString();
        this.zipFullPath = in.readString();
        this.isEnabledLocalMedia = in.readByte() != 0;
        this.mp4FullPath = in.readString();
    }

    public static final Parcelable.Creator<NewPlayListItem> CREATOR = new Parcelable.Creator<NewPlayListItem>() {
        @Override
        public NewPlayListItem createFromParcel(Parcel source) {
            return new NewPlayListItem(source);
        }

        @Override
        public NewPlayListItem[] newArray(int size) {
            return new NewPlayListItem[size];
        }
    };
}
