/*
 * Plain data holder for a store review: storeName, truename, an int memberType, a long reformTime,
 * an int checkId and a batchName. It carries the same data as UserProfile, except that memberType
 * is already an int, as MessageTypes.parseMemberType returns it, and MessageTypes.toText gives its
 * display name.
 */
package com.norvefen.standard.res.model;

public class ReviewStats {
	private String storeName;
	private String truename;
	private int memberType;
	private long reformTime;
	private int checkId;
	private String batchName;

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

	public long getReformTime() {
		return reformTime;
	}

	public void setReformTime(long reformTime) {
		this.reformTime = reformTime;
	}

	public int getCheckId() {
		return checkId;
	}

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
}
