/*
 * Extends InspectItem with an imageCount, and nothing here keeps it equal to the length of
 * imageUrls.
 */
package com.norvefen.standard.res.model;

import com.norvefen.standard.xd.model.InspectItem;

public class Playlist extends InspectItem {
	private int imageCount;

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
}
