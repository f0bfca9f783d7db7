/*
 * Groups everything one course package page holds: the course itself, group and share data, two
 * decoration objects, a praise count, two display switches and the list of items.
 */
package com.solnevik.entity.native_player;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes every non-null nested object, so each of them and the
 * list implementation must be serializable; CourseBean and AudioDecorate are.
 */
public class CoursePackagePageInfo implements Serializable {

    /**
     * course : {"scID":"8ab83183b0c24d0d837f9c5c60a5ea40","courseID":"防暑降温熟肉客户","courseName":"发v人力","teacherName":"发vlj发","isLike":-1,"token":"YOUR_TOKEN","lastStudyTime":-7159629644035419163,"lastStudyCoursewareID":"举报理由","lastStudyCoursewareName":"发发发","studyProgress":11,"tartgetViewCount":0.6273215565404763,"studyLimitMode":0,"expirationDate":99269319.98139069,"remainderStudyTimes":-1234836137,"isEnableFaceRecongize":true,"threshold":98,"minSnapMinute":2,"maxSnapMinute":19,"imagePath":"发连个","isGlobalStudy":true}
     * group : {"scID":"68136d04e5ca415b8438028d3100a583","name":"Oluu0GnZV87178241530","note":"ZI6FZ7LrOf","head":"9G172nx9AH"}
     * share : {"ShareCourseID":"6C26652A-F58E-43B6-B916-34BC9B9B5932","ShareUrl":"www.baidu.com","Title":"哈哈哈","subTitle":"吼吼吼","Image":"https://img2.baidu.com/it/u=3642770656,254252266&fm=26&fmt=auto"}
     * praiseNum : 0
     * courseType : 0
     * list : [{"courseID":"UO42qi0g3K","id":"VcP7a675La","title":"wojava 草","fileUrl":"世界第二个","fileType":"8d/Pt8","payment":0.24151402063201848,"userPayStatus":false,"duration":33,"status":1,"sort":31}]
     * decorate : {"IsShowRight":true,"IndexColor":"#000000","CourseTypeColor":"#000000","BgColor":"#8000FF","FocusStyle":"","NormalStyle":"","CatalogueStyle":"","CatalogueColor":"#8000FF"}
     */

    private CourseBean course;
    private TellGroupBean group;
    private ShareBean share;
    private int praiseNum;
    /**
     * Text, not a number, even though the sample shows a numeric value.
     */
    private String courseType;
    private DecorateBean decorate;
    private AudioDecorate audioDecorate;
    /**
     * Defaults to false, the value the comment beside it gives as not allowed.
     */
    private boolean isAllowCache;//是否允许缓存，true:允许，false:不允许
    private boolean isContinuousPlay;//课程项是否显示续播按钮，true:显示，false:不显示
    /**
     * Null until setList is called, so callers iterating it need a null check.
     */
    private List<CoursePackageListBean> list;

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

    /**
     * Reads 0 both when never set and when the count is truly zero.
     */
    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isIsAllowCache() {
        return isAllowCache;
    }

    public void setIsAllowCache(boolean isAllowCache) {
        this.isAllowCache = isAllowCache;
    }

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

    /**
     * Returns the stored CourseBean itself, so its setters change the course seen by every holder
     * of this page.
     */
    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object.
     */
    public List<CoursePackageListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here too.
     */
    public void setList(List<CoursePackageListBean> list) {
        this.list = list;
    }
}
