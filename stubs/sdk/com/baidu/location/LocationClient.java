// Stand-in for the Baidu Location SDK's LocationClient. Fixes come from Android's own
// LocationManager (last known GPS, else network position). After start() the registered listeners
// get a fix on the main thread, then again every scan span when one is set, until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				locate();
			}
		}).start();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	// Worker thread: the address lookup may go to the network.
	private void locate() {
		Location fix = lastKnownFix();
		// With no last known fix the listeners hear nothing, unlike the Baidu SDK, which still
		// calls onReceiveLocation with a location whose type reports the failure.
		if (fix != null) {
			String address = option.isNeedAddress
					? GeoCoder.addressOf(context, fix.getLatitude(), fix.getLongitude()) : null;
			final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
					fix.getAccuracy(), address);
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (BDLocationListener listener : listeners) {
						listener.onReceiveLocation(location);
					}
				}
			});
		}
		if (option.scanSpan >= 1000) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (started) {
						start();
					}
				}
			}, option.scanSpan);
		}
	}

	private Location lastKnownFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix == null) {
				fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			return fix;
		} catch (SecurityException e) {
			// No location permission granted: no fix, as with the SDK.
			return null;
		} catch (IllegalArgumentException e) {
			// The device has no such provider.
			return null;
		}
	}
}
