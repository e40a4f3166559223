package com.norvefen.standard.res.model;

public class SessionState {
	private int version;
	private String name;
	private String checksum;
	private String itemDescription;
	private int parentItem;
	private long time;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public int getParentItem() {
		return parentItem;
	}

	public void setParentItem(int parentItem) {
		this.parentItem = parentItem;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
