/*
 * Plain data holder with storeName, truename, a memberType kept as the server's string, a long
 * limitTime and an int status. It has the same fields as Revision plus status.
 * MessageTypes.parseMemberType and memberTypeName turn the memberType string into a number or a
 * display name.
 */
package com.norvefen.standard.res.model;

public class PropertyEntry {
	private String storeName;
	private String truename;
	private String memberType;
	private long limitTime;
	private int status;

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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
