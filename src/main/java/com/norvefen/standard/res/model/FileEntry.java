/*
 * A bean for one inspect record holding who did it, when, its title, and the store and inspect
 * ids, with no checks.
 */
package com.norvefen.standard.res.model;

public class FileEntry {
	private String truename;
	/**
	 * A long with no unit fixed by this class. XdPlanAdapter treats OrderLine's inspect time as
	 * seconds.
	 */
	private long inspectTime;
	private String inspectTitle;
	private String storeName;
	/**
	 * Both ids start at 0 until set, so an unset id reads as 0.
	 */
	private int storeId;
	private int inspectId;

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public long getInspectTime() {
		return inspectTime;
	}

	public void setInspectTime(long inspectTime) {
		this.inspectTime = inspectTime;
	}

	public String getInspectTitle() {
		return inspectTitle;
	}

	public void setInspectTitle(String inspectTitle) {
		this.inspectTitle = inspectTitle;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getInspectId() {
		return inspectId;
	}

	public void setInspectId(int inspectId) {
		this.inspectId = inspectId;
	}
}
