/*
 * Plain data holder for one inspection line: an int inspectId, a long inspectTime and two strings,
 * truename and storeName. It has no logic, and every field stays 0 or null until its setter runs.
 */
package com.norvefen.standard.res.model;

public class OrderLine {
	private int inspectId;
	private long inspectTime;
	private String truename;
	private String storeName;

	public int getInspectId() {
		return inspectId;
	}

	public void setInspectId(int inspectId) {
		this.inspectId = inspectId;
	}

	public long getInspectTime() {
		return inspectTime;
	}

	public void setInspectTime(long inspectTime) {
		this.inspectTime = inspectTime;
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
}
