// Stand-in for the Baidu Map SDK's BitmapDescriptor: here it only holds a drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
