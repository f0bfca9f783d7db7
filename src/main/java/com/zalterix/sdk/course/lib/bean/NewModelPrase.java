/*
 * Parcelable holder for one content item's playback data: a new-model flag, a file type string,
 * one full URL per media format, and an optional nested NewPlayListItem. Instances are filled
 * through setters and passed between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, since a Parcel carries values
 * without names. The nested item goes through writeParcelable and is rebuilt by its own CREATOR.
 */
package com.zalterix.sdk.course.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewModelPrase implements Parcelable {

    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the accessors.
     */
    boolean isNewModel;
    /**
     * Kept as a plain String, so any value, null included, is accepted and parcelled as is.
     */
    String fileType;
    String flvFullUrl;
    String m3u8FullUrl;
    String swfFullUrl;
    String pdfFullUrl;
    String htmFullUrl;
    String mp3FullUrl;
    String imageFullUrl;
    String mp4FullUrl;
    String zipFullUrl;
    String smp4FullUrl;

    public String getSmp4FullUrl() {
        return smp4FullUrl;
    }

    public void setSmp4FullUrl(String smp4FullUrl) {
        this.smp4FullUrl = smp4FullUrl;
    }

    public boolean isNewModel() {
        return isNewModel;
    }

    public void setNewModel(boolean newModel) {
        isNewModel = newModel;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFlvFullUrl() {
        return flvFullUrl;
    }

    public void setFlvFullUrl(String flvFullUrl) {
        this.flvFullUrl = flvFullUrl;
    }

    public String getMp4FullUrl() {
        return mp4FullUrl;
    }

    public void setMp4FullUrl(String mp4FullUrl) {
        this.mp4FullUrl = mp4FullUrl;
    }

    public String getM3u8FullUrl() {
        return m3u8FullUrl;
    }

    public void setM3u8FullUrl(String m3u8FullUrl) {
        this.m3u8FullUrl = m3u8FullUrl;
    }

    public String getSwfFullUrl() {
        return swfFullUrl;
    }

    public void setSwfFullUrl(String swfFullUrl) {
        this.swfFullUrl = swfFullUrl;
    }

    public String getPdfFullUrl() {
        return pdfFullUrl;
    }

    public void setPdfFullUrl(String pdfFullUrl) {
        this.pdfFullUrl = pdfFullUrl;
    }

    public String getHtmFullUrl() {
        return htmFullUrl;
    }

    public void setHtmFullUrl(String htmFullUrl) {
        this.htmFullUrl = htmFullUrl;
    }

    public String getMp3FullUrl() {
        return mp3FullUrl;
    }

    public void setMp3FullUrl(String mp3FullUrl) {
        this.mp3FullUrl = mp3FullUrl;
    }

    public String getImageFullUrl() {
        return imageFullUrl;
    }

    public void setImageFullUrl(String imageFullUrl) {
        this.imageFullUrl = imageFullUrl;
    }

    public String getZipFullUrl() {
        return zipFullUrl;
    }

    public void setZipFullUrl(String zipFullUrl) {
        this.zipFullUrl = zipFullUrl;
    }

    NewPlayListItem newPlayListItem;

    public NewPlayListItem getNewPlayListItem() {
        return newPlayListItem;
    }

    public void setNewPlayListItem(NewPlayListItem newPlayListItem) {
        this.newPlayListItem = newPlayListItem;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isNewModel ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileType);
        dest.writeString(this.flvFullUrl);
        // mp4FullUrl is written right after flvFullUrl, not in declaration order; the constructor
        // reads it at the same spot, and a new field must go at the same position in both methods.
        dest.writeString(this.mp4FullUrl);
        dest.writeString(this.m3u8FullUrl);
        dest.writeString(this.swfFullUrl);
        dest.writeString(this.pdfFullUrl);
        dest.writeString(this.htmFullUrl);
        dest.writeString(this.mp3FullUrl);
        dest.writeString(this.imageFullUrl);
        dest.writeString(this.zipFullUrl);
        dest.writeString(this.smp4FullUrl);
        // A null newPlayListItem is written as a null marker and reads back as null, so the nested
        // item is optional.
        dest.writeParcelable(this.newPlayListItem, flags);
    }

    public NewModelPrase() {
    }

    protected NewModelPrase(Parcel in) {
        this.isNewModel = in.readByte() != 0;
        this.fileType = in.readString();
        this.flvFullUrl = in.readString();
        this.mp4FullUrl = in.readString();
        this.m3u8FullUrl = in.readString();
        this.swfFullUrl = in.readString();
        this.pdfFullUrl = in.readString();
        this.htmFullUrl = in.readString();
        this.mp3FullUrl = in.readString();
        this.imageFullUrl = in.readString();
        this.zipFullUrl = in.readString();
        this.smp4FullUrl = in.readString();
        // NewPlayListItem's class loader lets readParcelable resolve that class and its CREATOR by
        // name.
        this.newPlayListItem = in.readParcelable(NewPlayListItem.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; newArray only allocates,
     * so size 3 gives three null slots.
     */
    public static final Parcelable.Creator<NewModelPrase> CREATOR = new Parcelable.Creator<NewModelPrase>() {
        @Override
        public NewModelPrase createFromParcel(Parcel source) {
            return new NewModelPrase(source);
        }

        @Override
        public NewModelPrase[] newArray(int size) {
            return new NewModelPrase[size];
        }
    };
}
