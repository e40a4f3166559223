// Stand-in for the Baidu Location SDK's BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String addrStr;

	public BDLocation(double latitude, double longitude, float radius, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	/** The address, or null when the option did not ask for one. */
	public String getAddrStr() {
		return addrStr;
	}
}
