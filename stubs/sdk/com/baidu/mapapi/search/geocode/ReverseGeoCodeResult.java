// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

	private final String address;

	ReverseGeoCodeResult(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
