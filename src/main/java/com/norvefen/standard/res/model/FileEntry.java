package com.norvefen.standard.res.model;

public class FileEntry {
	private String title;
	private long time;
	private String storeName;
	private String note;
	private int code;
	private int inspectId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getInspectId() {
		return inspectId;
	}

	public void setInspectId(int inspectId) {
		this.inspectId = inspectId;
	}
}
