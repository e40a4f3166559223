/*
 * A bean like FileMetadata plus checkId, with memberType held as an int here rather than a String.
 */
package com.norvefen.standard.res.model;

public class MediaInfo {
	private String storeName;
	private String truename;
	/**
	 * An int, which matches BookRecord but not FeedItem or FileMetadata.
	 */
	private int memberType;
	private long limitTime;
	private String batchName;
	/**
	 * Starts at 0 until set.
	 */
	private int checkId;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public long getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(long limitTime) {
		this.limitTime = limitTime;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public int getCheckId() {
		return checkId;
	}

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}
}
