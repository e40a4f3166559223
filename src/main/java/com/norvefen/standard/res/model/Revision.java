/*
 * Plain data holder with storeName, truename, a string memberType and a long limitTime. It has no
 * logic, and its fields stay null or 0 until set. PropertyEntry holds the same fields plus a
 * status.
 */
package com.norvefen.standard.res.model;

public class Revision {
	private String storeName;
	private String truename;
	private String memberType;
	private long limitTime;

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

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public long getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(long limitTime) {
		this.limitTime = limitTime;
	}
}
