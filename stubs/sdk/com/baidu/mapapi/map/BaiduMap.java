// Stand-in for the Baidu Map SDK's BaiduMap. There are no map tiles: markers and the info window
// are plain views placed on the MapView around the map centre. Tapping a marker calls the marker
// click listener with a Marker at the position it was added with.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	final Map<View, LatLng> markerViews = new LinkedHashMap<View, LatLng>();
	InfoWindow infoWindow;
	MyLocationData myLocation;
	boolean myLocationEnabled;
	private LatLng center;
	float zoom = 12;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** Only the normal map exists here. */
	public void setMapType(int type) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.status.target != null) {
			center = update.status.target;
		}
		if (!Float.isNaN(update.status.zoom)) {
			zoom = update.status.zoom;
		}
		mapView.requestLayout();
		mapView.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		mapView.invalidate();
	}

	/** Shows the position given by setMyLocationData as a dot. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		mapView.invalidate();
	}

	public Marker addOverlay(MarkerOptions options) {
		final Marker marker = new Marker(options.position);
		ImageView view = new ImageView(mapView.getContext());
		if (options.icon != null) {
			view.setImageResource(options.icon.resourceId);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		markerViews.put(view, options.position);
		mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Shows the window's view above its point, in place of the one shown before. */
	public void showInfoWindow(InfoWindow window) {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
		}
		infoWindow = window;
		mapView.addView(window.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The centre set by setMapStatus, else the first marker's position, else null. */
	LatLng getCenter() {
		if (center == null && !markerViews.isEmpty()) {
			return markerViews.values().iterator().next();
		}
		return center;
	}
}
