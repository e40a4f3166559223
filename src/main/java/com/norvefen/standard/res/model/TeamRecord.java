/*
 * Plain data holder for one store record: an int checkId, truename, storeName, a string
 * memberType, storeCode and a long limitTime. Of the holders in this package, only this one
 * carries storeCode. memberType stays in the server's string form; MessageTypes.memberTypeName
 * gives its display text, or an empty string for unknown codes.
 */
package com.norvefen.standard.res.model;

public class TeamRecord {
	private int checkId;
	private String truename;
	private String storeName;
	private String memberType;
	private String storeCode;
	private long limitTime;

	public int getCheckId() {
		return checkId;
	}

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public long getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(long limitTime) {
		this.limitTime = limitTime;
	}
}
