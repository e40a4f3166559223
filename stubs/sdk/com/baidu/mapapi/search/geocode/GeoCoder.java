// Stand-in for the Baidu Map SDK's GeoCoder. A reverse geocode asks Android's Geocoder on a worker
// thread and answers on the main thread with the first address line, or with "lat,lng" when no
// address can be had (no geocoder on the device, or offline).
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult(
						addressOf(SDKInitializer.getContext(), point.latitude, point.longitude));
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}).start();
		return true;
	}

	/** Blocking: call it off the main thread. */
	public static String addressOf(Context context, double latitude, double longitude) {
		if (context != null && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
				if (addresses != null && !addresses.isEmpty()
						&& addresses.get(0).getAddressLine(0) != null) {
					return addresses.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				// Offline: fall back to the coordinates.
			}
		}
		return latitude + "," + longitude;
	}
}
