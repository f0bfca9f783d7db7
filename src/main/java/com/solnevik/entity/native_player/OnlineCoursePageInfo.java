/*
 * Gathers everything a course page needs into one Serializable object: decoration, share data,
 * course details, an ordered list of entries, group data, an optional audio decoration, the course
 * type, a praise count and two flags. It only holds references. Each nested object is read through
 * its getter and changed through its own setters, so an edit made on an object taken from a getter
 * shows up here too. The block comment above the fields gives sample JSON for the decorate, share,
 * course, list and group parts.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;
import java.util.List;

/**
 * Function:在线课堂属性
 */
public class OnlineCoursePageInfo implements Serializable {
    /**
     * courseType;课程类型，系列A  单课B
     * isContinuousPlay : true
     * decorate : {"themeColor":"#5f72bf","isShowHeader":1,"isShowPraise":0,"backgroundColor":"#ebebeb","pageTemplateType":0,"audioTemplateType":0,"backgroundImage":"","fontColor":"#000000","lineColor":"#000000","lineWidth":1,"lineType":"solid","isShowEvaluation":"1","learningCatalogue":"更名","evaluation":"更名","isShowLearningCatalogue":"0"}
     * share : {"shareTitle":"微课堂7.08&nbsp; ","shareContent":"1000","sharePicUrl":""}
     * course : {"courseID":"B__397c03af-1a8b-49ab-b121-0b2a50136ae4","productID":"PRD-2dbe846f-190b-4215-8c31-279be26818fd","title":"微课堂7.08&nbsp; ","subtitle":"1","productType":"COURSE_B","info":"300","ppt":"","associatedFileUrl":"","isShowIntroduction":"0","infographicID":""}
     * isAllowCache : true
     * list : [{"scwID":"SCW49b9a84e-bffc-3d3b-3e21-9178169104cc","coursewareID":"B__d130f932-8fa1-4dd4-5bb6-0f6764071806","title":"3.5编码规范.ppt","coursewareType":"KNOWLEDGE_TYPE_FILE","courswareItemType":"CATALOG","routingNumber":"0"},{"scwID":"SCW49b9a84e-bffc-3d3b-3e21-9178169104cc","coursewareID":"0c6e6344-7a39-4f2b-d7d0-6698b7df8b21","title":"3.5编码规范作业","coursewareType":"KNOWLEDGE_TYPE_WORK","courswareItemType":"EXERCISECOURSEWARE","routingNumber":"1"}]
     * group : {"isCreateGroup":true}
     */

    private boolean isContinuousPlay;
    /**
     * Java serialization of this object also writes every nested object, so each field type, and
     * the List implementation passed to setList, has to be Serializable or writing throws
     * NotSerializableException.
     */
    private DecorateBean decorate;
    private ShareBean share;
    private CourseBean course;
    private boolean isAllowCache;
    /**
     * An ordered list of top-level entries; each OnlineListBean can carry its own items, which
     * makes a two-level catalogue.
     */
    private List<OnlineListBean> list;
    private TellGroupBean group;
    private String courseType;
    private int praiseNum;//点赞数量
    private AudioDecorate audioDecorate;

    public AudioDecorate getAudioDecorate() {
        return audioDecorate;
    }

    public void setAudioDecorate(AudioDecorate audioDecorate) {
        this.audioDecorate = audioDecorate;
    }

    public TellGroupBean getGroup() {
        return group;
    }

    public void setGroup(TellGroupBean group) {
        this.group = group;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }


    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    /**
     * Because the accessor names repeat "Is", JavaBeans naming gives the property isAllowCache,
     * which matches the field and the sample key.
     */
    public boolean isIsAllowCache() {
        return isAllowCache;
    }

    public void setIsAllowCache(boolean isAllowCache) {
        this.isAllowCache = isAllowCache;
    }

    /**
     * Same doubled-"Is" naming as above, giving the property name isContinuousPlay.
     */
    public boolean isIsContinuousPlay() {
        return isContinuousPlay;
    }

    public void setIsContinuousPlay(boolean isContinuousPlay) {
        this.isContinuousPlay = isContinuousPlay;
    }

    public DecorateBean getDecorate() {
        return decorate;
    }

    public void setDecorate(DecorateBean decorate) {
        this.decorate = decorate;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public List<OnlineListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * here, and a null list is kept as null.
     */
    public void setList(List<OnlineListBean> list) {
        this.list = list;
    }
}
