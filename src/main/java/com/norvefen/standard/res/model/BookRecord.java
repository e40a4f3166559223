/*
 * A plain mutable bean for one user account, with one getter and setter per field and no checks,
 * so every setter takes any value, null included. Ints start at 0 and strings at null until set,
 * and nothing links memberId to leaderId.
 */
package com.norvefen.standard.res.model;

public class BookRecord {
	private String username;
	private String password;
	private int memberId;
	private int leaderId;
	private String truename;
	/**
	 * memberType is an int here, while FeedItem and FileMetadata hold it as a String.
	 */
	private int memberType;
	/**
	 * remember and auto are ints, not booleans, and this class gives no meaning to their values.
	 */
	private int remember;
	private int auto;
	private String headImg;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getLeaderId() {
		return leaderId;
	}

	public void setLeaderId(int leaderId) {
		this.leaderId = leaderId;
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

	public int getRemember() {
		return remember;
	}

	public void setRemember(int remember) {
		this.remember = remember;
	}

	public int getAuto() {
		return auto;
	}

	public void setAuto(int auto) {
		this.auto = auto;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

}
