/*
 * A bean for one item with an int id, brand, remark and an array of image URLs.
 */
package com.norvefen.standard.res.model;

public class ItemList {
	private String[] imageUrls;
	private int itemId;
	private String brand;
	private String remark;

	public String[] getImageUrls() {
		return imageUrls;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show through
	 * getImageUrls.
	 */
	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
