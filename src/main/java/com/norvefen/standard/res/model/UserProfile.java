/*
 * Plain data holder with storeName, truename, a string memberType, a long reformTime, batchName
 * and an int checkId. It carries the same data as ReviewStats, except that memberType is kept as
 * the server's string; MessageTypes.parseMemberType yields the int that ReviewStats stores.
 */
package com.norvefen.standard.res.model;

public class UserProfile {
	private String storeName;
	private String truename;
	private String memberType;
	private long reformTime;
	private String batchName;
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

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public long getReformTime() {
		return reformTime;
	}

	public void setReformTime(long reformTime) {
		this.reformTime = reformTime;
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
