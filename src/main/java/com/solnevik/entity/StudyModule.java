/*
 * Holds one study item's playback and study-limit data as public mutable fields, filled either
 * field by field after the empty constructor or all at once through the full constructor.
 */
package com.solnevik.entity;

import java.io.Serializable;

public class StudyModule implements Serializable {

    /**
     * A fixed serial version keeps earlier serialized instances readable as long as later field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public String title;
    public String url;
    public int sp,ep;
    public String uid;
    public String istrack;
    public int studyTime;
    public int studyLimitMode;      //  0：不限制，1：按次数；2：按时长
    public String expirationDate;   //  到期时间， 如果不限制则为-1，单位：分钟
    public int remainderStudyTimes;   // 剩余学习次数，不限制则为-1，单位：次
    public int isGlobalStudy;   // 是否为直接添加学习课程，是：1，否：0
    public int lastStudyCount;  // 不需要返回，本地计算,是否上一次打开的课程, 如果是 则为: 1 否: 0
    public int lastStudyPosition = 0;  //不需要返回，本地计算，上一次播放位置
    public int isUnLine = 0; //  是否为离线   1 离线课程  0 在线课程
    public StudyModule(){

    }

    /**
     * The parameter order differs from the field order: sp and ep come after lastStudyCount, so
     * callers must pass them in that position.
     */
    public StudyModule(String title, String url, String uid, String istrack, int studyLimitMode,
                       String expirationDate,int remainderStudyTimes, int isGlobalStudy, int lastStudyCount, int sp, int ep, int studyTime, int lastStudyPosition, int isUnLine)
    {
        this.title=title;
        this.url=url;
        this.uid=uid;
        this.istrack=istrack;
        this.studyLimitMode=studyLimitMode;
        this.expirationDate = expirationDate;
        this.remainderStudyTimes = remainderStudyTimes;
        this.isGlobalStudy = isGlobalStudy;
        this.lastStudyCount = lastStudyCount;
        this.sp = sp;
        this.ep = ep;
        this.studyTime = studyTime;
        this.lastStudyPosition = lastStudyPosition;
        this.isUnLine = isUnLine;
    }
}
