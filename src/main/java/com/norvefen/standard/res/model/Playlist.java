package com.norvefen.standard.res.model;

import com.norvefen.standard.xd.model.InspectItem;

public class Playlist extends InspectItem {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
