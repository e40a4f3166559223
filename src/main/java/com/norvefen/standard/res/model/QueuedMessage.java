/*
 * Plain Serializable data holder for an item: a mark, an int id, a name, a description, a long
 * time, an int score and the parent item as a string. Every field is a String or a primitive, so
 * the whole object serializes with it.
 */
package com.norvefen.standard.res.model;

import java.io.Serializable;

public class QueuedMessage implements Serializable {
	private String itemMark;
	private int itemId;
	private String itemName;
	private String itemDescription;
	private long time;
	private int itemScore;
	/**
	 * parentItem is a String here but an int in SessionState, so copying between the two classes
	 * needs a conversion.
	 */
	private String parentItem;

	public String getItemMark() {
		return itemMark;
	}

	public void setItemMark(String itemMark) {
		this.itemMark = itemMark;
	}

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

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getItemScore() {
		return itemScore;
	}

	public void setItemScore(int itemScore) {
		this.itemScore = itemScore;
	}

	public String getParentItem() {
		return parentItem;
	}

	public void setParentItem(String parentItem) {
		this.parentItem = parentItem;
	}
}
