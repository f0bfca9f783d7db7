/*
 * Describes one course as a Serializable bean that forms the root of a Course to Chapter to
 * CourseWare tree through its chapters list. Alongside identity fields it carries the user token,
 * download progress counters, study-limit values, a code and message pair and the last studied
 * courseware. Fields are filled either by the long constructor or by individual setters. Nothing
 * is validated or derived, so callers must keep the counters consistent.
 */
package com.solnevik.download.entity;

import java.io.Serializable;
import java.util.List;

public class Course implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;// 记录下载用户的token

	/**
	 * 课程编号
	 */
	private String scID;

	/**
	 * 课程名称
	 */
	private String courseName;

	/**
	 * 课程图片路径
	 */
	private String imagePath;

	/**
	 * 章集合
	 */
	private List<Chapter> chapters;

	/**
	 * 课程状态
	 */
	private int status;

	/**
	 * 课件数量 
	 */
	private int totalCount;

	/**
	 * 下载完成的课件数量
	 */
	private int completeCount;

	/**
	 * 已下载课件的总大小
	 */
	private Long completesize;

	private int studyLimitMode;
	private String expirationDate;
	private int remainderStudyTimes;
	private int isGlobalStudy;

	private int code;
	private String message;

	private String lastStudyCoursewareID;
	private String lastStudyTime;

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return this.token;
	}

	/**
	 * Leaves every field at its default, meaning null references and 0 for ints, so the course
	 * must be filled through setters.
	 */
	public Course() {
		super();
	}

	/**
	 * Sets every field except chapters, lastStudyCoursewareID and lastStudyTime, which stay null
	 * until their setters run. Seven of the parameters are int, so swapping two positions, say
	 * status and totalCount, still compiles and silently stores wrong values; the token comes last
	 * as _token.
	 */
	public Course(String scID, String courseName, String imagePath, int status, int totalCount, int completeCount,
			Long completesize, int studyLimitMode, String expirationDate, int remainderStudyTimes, int isGlobalStudy,
			int code, String message, String _token) {
		super();
		this.scID = scID;
		this.courseName = courseName;
		this.imagePath = imagePath;
		this.status = status;
		// No check ties completeCount to totalCount; a course built with totalCount 3 and
		// completeCount 5 is stored as given.
		this.totalCount = totalCount;
		this.completeCount = completeCount;
		this.completesize = completesize;
		this.studyLimitMode = studyLimitMode;
		this.expirationDate = expirationDate;
		this.remainderStudyTimes = remainderStudyTimes;
		this.isGlobalStudy = isGlobalStudy;
		this.code = code;
		this.message = message;
		this.token = _token;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so edits to that list are visible through
	 * getChapters.
	 */
	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}

	public void setCompletesize(Long completesize) {
		this.completesize = completesize;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsGlobalStudy(int isGlobalStudy) {
		this.isGlobalStudy = isGlobalStudy;
	}

	public void setLastStudyCoursewareID(String lastStudyCoursewareID) {
		this.lastStudyCoursewareID = lastStudyCoursewareID;
	}

	public void setLastStudyTime(String lastStudyTime) {
		this.lastStudyTime = lastStudyTime;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRemainderStudyTimes(int remainderStudyTimes) {
		this.remainderStudyTimes = remainderStudyTimes;
	}

	public void setScID(String scID) {
		this.scID = scID;
	}

	public void setStudyLimitMode(int studyLimitMode) {
		this.studyLimitMode = studyLimitMode;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getCode() {
		return code;
	}

	public int getCompleteCount() {
		return completeCount;
	}

	public int getIsGlobalStudy() {
		return isGlobalStudy;
	}

	public int getRemainderStudyTimes() {
		return remainderStudyTimes;
	}

	public int getStatus() {
		return status;
	}

	public int getStudyLimitMode() {
		return studyLimitMode;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<Chapter> getChapters() {
		return chapters;
	}

	/**
	 * Returns a boxed Long that is null unless set, so unboxing it into a long without a null
	 * check throws NullPointerException.
	 */
	public Long getCompletesize() {
		return completesize;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getLastStudyCoursewareID() {
		return lastStudyCoursewareID;
	}

	public String getLastStudyTime() {
		return lastStudyTime;
	}

	public String getMessage() {
		return message;
	}

	public String getScID() {
		return scID;
	}

}
