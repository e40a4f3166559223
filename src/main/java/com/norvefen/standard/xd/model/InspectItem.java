/*
 * Plain data holder for an inspection item with an id, a name and image URLs.
 */
package com.norvefen.standard.xd.model;

public class InspectItem {
	private int itemId;
	private String itemName;
	private String[] imageUrls;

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

	/**
	 * Returns the stored array itself, so a caller's edits to it change this item.
	 */
	public String[] getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}
}
