/*
 * Plain data holder pairing an int iconId with a title; unset fields stay 0 and null.
 */
package com.norvefen.standard.res.model;

public class TaggedValue {
	private int iconId;
	private String title;

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
