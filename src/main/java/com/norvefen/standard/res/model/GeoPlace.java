/*
 * A bean pairing a store id, name and code with latitude and longitude as doubles, which
 * ProjectLocationListener.getLocation takes in that order.
 */
package com.norvefen.standard.res.model;

public class GeoPlace {
	private int storeId;
	private String storeName;
	/**
	 * Starts at 0.0, which is itself a valid coordinate, so an unset place can't be told from one
	 * at 0,0.
	 */
	private double latitude;
	private double longitude;
	private String storeCode;

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
}
