/*
 * A bean for a scored item with name, id, score, remark, belong and image URLs, all stored without
 * checks.
 */
package com.norvefen.standard.res.model;

public class OptionSet {
	private String itemName;
	/**
	 * itemId is a String here while ItemList's itemId is an int.
	 */
	private String itemId;
	/**
	 * Starts at 0, so an unscored item reads as score 0.
	 */
	private int itemScore;
	private String itemRemark;
	private String itemBelong;
	private String[] imageUrls;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public int getItemScore() {
		return itemScore;
	}

	public void setItemScore(int itemScore) {
		this.itemScore = itemScore;
	}

	public String getItemRemark() {
		return itemRemark;
	}

	public void setItemRemark(String itemRemark) {
		this.itemRemark = itemRemark;
	}

	public String getItemBelong() {
		return itemBelong;
	}

	public void setItemBelong(String itemBelong) {
		this.itemBelong = itemBelong;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	/**
	 * Keeps the caller's array reference rather than a copy.
	 */
	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}
}
