/*
 * Serializable bean describing an uploaded cloud file, with its cloud type, domain, id, key, job
 * items and pixel dimensions, exposed through plain setters and getters.
 */
package com.solnevik.entity;

import java.io.Serializable;

public class BaiduUpload  implements Serializable {
	
	private String cloudType;
	private String fileDomain;
	private String fileId;
	private String fileKey;
	/**
	 * jobItems is kept as a single String, and nothing here splits or parses it.
	 */
	private String jobItems;
	/**
	 * height and width are ints and read as 0 until set.
	 */
	private int height;
	private int width;
	
	public void setCloudType(String cloudType) {
		this.cloudType = cloudType;
	}
	public void setFileDomain(String fileDomain) {
		this.fileDomain = fileDomain;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setJobItems(String jobItems) {
		this.jobItems = jobItems;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
	public String getCloudType() {
		return cloudType;
	}
	public String getFileDomain() {
		return fileDomain;
	}
	public String getFileId() {
		return fileId;
	}
	public String getFileKey() {
		return fileKey;
	}
	public String getJobItems() {
		return jobItems;
	}
}
