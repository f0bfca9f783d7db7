/*
 * Holds one chapter of a course as a Serializable bean: its identifiers, title, status and the
 * list of CourseWare items under it. Setters store values and getters return them unchanged, with
 * no checks or derived fields.
 */
package com.solnevik.download.entity;

import java.io.Serializable;
import java.util.List;

public class Chapter implements Serializable{
	/**
	 * Fixed at 1L so serialized chapters stay readable across compatible class changes; changing
	 * it makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String chapterCoursewareID;
	
	private String coursewareID;
	
	private String coursewaretype;
	
	private String courswareitemtype;
	
	private String routingNumber;
	
	private String scwID;
	
	private int status;
	
	private String title;
	
	/**
	 * Null until setItems is called; the list is kept by reference, so later changes made by the
	 * caller show through getItems.
	 */
	private List<CourseWare> items;

	public void setChapterCoursewareID(String chapterCoursewareID) {
		this.chapterCoursewareID = chapterCoursewareID;
	}

	public void setCoursewareID(String coursewareID) {
		this.coursewareID = coursewareID;
	}

	public void setCoursewaretype(String coursewaretype) {
		this.coursewaretype = coursewaretype;
	}

	public void setCourswareitemtype(String courswareitemtype) {
		this.courswareitemtype = courswareitemtype;
	}

	public void setItems(List<CourseWare> items) {
		this.items = items;
	}

	public void setRoutingNumber(String routingNumber) {
		this.routingNumber = routingNumber;
	}

	public void setScwID(String scwID) {
		this.scwID = scwID;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getStatus() {
		return status;
	}

	public List<CourseWare> getItems() {
		return items;
	}

	public String getChapterCoursewareID() {
		return chapterCoursewareID;
	}

	public String getCoursewareID() {
		return coursewareID;
	}

	public String getCoursewaretype() {
		return coursewaretype;
	}

	public String getCourswareitemtype() {
		return courswareitemtype;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public String getScwID() {
		return scwID;
	}

	public String getTitle() {
		return title;
	}
	
	
	
}
