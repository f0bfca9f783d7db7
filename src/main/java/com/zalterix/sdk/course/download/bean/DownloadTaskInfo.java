/*
 * Carries one download task between components. It holds ids for the task, course, source,
 * knowledge item and file, and display data such as title, cover image, chapter title and index.
 * It also holds transfer state: status, progress, byte counts and paths. Each constructor fills a
 * different subset of fields, and setters fill the rest. Progress is kept as text in currentSize
 * and read back as an int by getProgress. As a Parcelable, the Parcel constructor and
 * writeToParcel must handle the same fields in the same order.
 */
package com.zalterix.sdk.course.download.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalterix.sdk.course.lib.utils.CourseLogUtil;

public class DownloadTaskInfo implements Parcelable {

    private static final String TAG = DownloadTaskInfo.class.getSimpleName();

    /**
     * 任务id
     */
    private String taskId;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 单元id
     */
    private String kngUrl;
    /**
     * 任务名称
     */
    private String title;
    /**
     * 下载状态
     */
    private int status = 11;

    /**
     * 当前下载进度
     */
    private String currentSize = "0";
    /**
     * 是否是加密列表
     */
    private boolean isEnc = false;

    /**
     * 附加json
     */
    private String json;

    /**
     * 资源标识
     */
    private String fileId;

    /**
     * 来源标识: 课程id
     */
    private String sourceId;

    /**
     * 知识标识： kngUrl
     */
    private String knowledgeId;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文档的文件路径
     */
    private String filePath;

    /**
     * 课程封面图
     */
    private String picUrl;

    /**
     * index value
     */
    private int indexValue;

    /**
     * chapter title
     */
    private String chapterTitle;

    /*
    * 知识类型
    * */
    private String model;

    /**
     * Whether the task is an H5 item; it travels in a parcel as a single byte.
     */
    private boolean isH5;

    /*
     *
     * 格式
    *
    * */
    private String flag_id;  //扩展字段1  一般填写格式  pdf doc html video image audio

    /**
     * Unlike currentSize, which holds progress as text, the two size fields are longs written with
     * writeLong.
     */
    private long downloadedSize;   //下载大小

    private long totalSize;  //总大小

    private String path;  //下载路径


    public boolean isH5() {
        return isH5;
    }

    public void setH5(boolean h5) {
        isH5 = h5;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(int indexValue) {
        this.indexValue = indexValue;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Leaves status at 11, currentSize at "0" and every other field null, false or zero.
     */
    public DownloadTaskInfo() {
    }

    public  String getFileId() {
        return fileId;
    }

    public  void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Sets only the seven given fields, so picUrl, indexValue, chapterTitle, model, the file
     * fields, the sizes and the paths keep their defaults. The longer overloads below add picUrl,
     * indexValue, chapterTitle and model in that order.
     */
    public DownloadTaskInfo(String taskId, String courseId, String kngUrl, String title, int status, String currentSize, String json) {
        this.taskId = taskId;
        this.courseId = courseId;
        this.kngUrl = kngUrl;
        this.title = title;
        this.status = status;
        this.currentSize = currentSize;
        this.json = json;
    }

    public DownloadTaskInfo(String taskId, String courseId, String kngUrl, String picUrl, String title, int status, String currentSize, int indexValue, String json) {
        this.taskId = taskId;
        this.courseId = courseId;
        this.kngUrl = kngUrl;
        this.picUrl = picUrl;
        this.title = title;
        this.status = status;
        this.currentSize = currentSize;
        this.indexValue = indexValue;
        this.json = json;
    }

    public DownloadTaskInfo(String taskId, String courseId, String kngUrl, String picUrl, String title, int status, String currentSize, int indexValue, String chapterTitle, String json) {
        this.taskId = taskId;
        this.courseId = courseId;
        this.kngUrl = kngUrl;
        this.picUrl = picUrl;
        this.title = title;
        this.status = status;
        this.currentSize = currentSize;
        this.indexValue = indexValue;
        this.chapterTitle = chapterTitle;
        this.json = json;
    }

    public DownloadTaskInfo(String taskId, String courseId, String kngUrl, String picUrl, String title, int status, String currentSize, int indexValue, String chapterTitle, String model, String json) {
        this.taskId = taskId;
        this.courseId = courseId;
        this.kngUrl = kngUrl;
        this.picUrl = picUrl;
        this.title = title;
        this.status = status;
        this.currentSize = currentSize;
        this.indexValue = indexValue;
        this.chapterTitle = chapterTitle;
        this.model = model;
        this.json = json;
    }

    /**
     * Same as the nine-argument form but without indexValue, which stays 0.
     */
    public DownloadTaskInfo(String taskId, String courseId, String kngUrl, String picUrl, String title, int status, String currentSize, String json) {
        this.taskId = taskId;
        this.courseId = courseId;
        this.kngUrl = kngUrl;
        this.picUrl = picUrl;
        this.title = title;
        this.status = status;
        this.currentSize = currentSize;
        this.json = json;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getKngUrl() {
        return kngUrl;
    }

    public void setKngUrl(String kngUrl) {
        this.kngUrl = kngUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCurrentSize() {

        return currentSize;
    }

    /**
     * Parses currentSize as an int. For example, "45" gives 45. A null or empty value skips
     * parsing and gives 0. Text such as "12.5" or "abc" throws inside the try, is logged, and also
     * gives 0. A result of 0 therefore does not tell an unset value from an unreadable one.
     */
    public int getProgress() {
        int progress = 0;

        if (!TextUtils.isEmpty(currentSize)) {
            try {
                progress = Integer.valueOf(currentSize);
            } catch (Exception e) {
                CourseLogUtil.e(TAG, "getProgress-e: " , e);
            }
        }
        return progress;
    }

    /**
     * Stores the int as decimal text, so setProgress(30) makes currentSize "30" and a later
     * getProgress returns 30.
     */
    public void setProgress(int progress) {
        try {
            this.currentSize = String.valueOf(progress);
        } catch (Exception e) {
            CourseLogUtil.e(TAG, "setProgress-e: " , e);
        }

    }

    /**
     * Accepts any text. A value that is not a whole number makes getProgress return 0 rather than
     * fail.
     */
    public void setCurrentSize(String currentSize) {
        this.currentSize = currentSize;
    }

    /**
     * Reports the encrypted-list flag; in a parcel it is one byte, 1 for true and 0 for false.
     */
    public boolean getEnc() {
        return isEnc;
    }

    public void setEnc(boolean enc) {
        isEnc = enc;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFlag_id() {
        return flag_id;
    }

    public void setFlag_id(String flag_id) {
        this.flag_id = flag_id;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Reads back every instance field, 22 in all, in exactly the order writeToParcel writes them.
     * A change to the order or type of any value in one method must be matched in the other.
     * Otherwise every later field would be read from the wrong position. Booleans are rebuilt from
     * bytes, with any non-zero byte meaning true.
     */
    protected DownloadTaskInfo(Parcel in) {
        taskId = in.readString();
        knowledgeId = in.readString();
        sourceId = in.readString();
        fileId = in.readString();
        courseId = in.readString();
        kngUrl = in.readString();
        title = in.readString();
        status = in.readInt();
        currentSize = in.readString();
        isEnc = in.readByte() != 0;

        json = in.readString();

        fileName = in.readString();
        filePath = in.readString();

        flag_id = in.readString();
        downloadedSize = in.readLong();

        totalSize = in.readLong();
        path = in.readString();
        picUrl = in.readString();
        indexValue = in.readInt();
        chapterTitle = in.readString();
        model = in.readString();
        isH5 = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild tasks from a Parcel, one at a time through the Parcel constructor, or
     * as an empty array of the requested size.
     */
    public static final Creator<DownloadTaskInfo> CREATOR = new Creator<DownloadTaskInfo>() {
        @Override
        public DownloadTaskInfo createFromParcel(Parcel in) {
            return new DownloadTaskInfo(in);
        }

        @Override
        public DownloadTaskInfo[] newArray(int size) {
            return new DownloadTaskInfo[size];
        }
    };

    /**
     * 0 tells Android the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout: 22 values, strings and ints in field order, sizes as longs, and
     * the two booleans as bytes 1 or 0. The Parcel constructor relies on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(taskId);
        dest.writeString(knowledgeId);
        dest.writeString(sourceId);
        dest.writeString(fileId);
        dest.writeString(courseId);
        dest.writeString(kngUrl);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(currentSize);
        dest.writeByte((byte) (isEnc ? 1 : 0));

        dest.writeString(json);
        dest.writeString(fileName);
        dest.writeString(filePath);

        dest.writeString(flag_id);
        dest.writeLong(downloadedSize);

        dest.writeLong(totalSize);
        dest.writeString(path);
        dest.writeString(picUrl);
        dest.writeInt(indexValue);
        dest.writeString(chapterTitle);
        dest.writeString(model);
        dest.writeByte((byte) (isH5 ? 1 : 0));
    }
}
