/*
 * Plain data holder for an item: an int id, a name, a mark, a description, an int parentItem and a
 * long time. It mirrors QueuedMessage's fields, except that it has no score, is not Serializable,
 * and stores parentItem as an int rather than a string.
 */
package com.norvefen.standard.res.model;

public class SessionState {
	private int itemId;
	private String itemName;
	private String itemMark;
	private String itemDescription;
	private int parentItem;
	private long time;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemMark() {
		return itemMark;
	}

	public void setItemMark(String itemMark) {
		this.itemMark = itemMark;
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
