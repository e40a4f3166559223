// Stand-in for the Baidu Map SDK's SDKInitializer. It keeps the application context, which the
// stand-in GeoCoder needs for Android's Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
