/*
 * Receives the map SDK's reverse geocode answer for one tapped marker and shows the returned
 * address in an info window anchored at the position given at construction; forward geocode
 * results are ignored.
 */
package com.norvefen.standard.xd.xundian;

import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class NearByReverseGeoCodeListener implements OnGetGeoCoderResultListener {
	final XunDian_NearBy nearByActivity;
	/**
	 * Fixed when the listener is made, so the window anchors at the tapped marker rather than at
	 * any location in the result.
	 */
	private final LatLng position;

    NearByReverseGeoCodeListener(XunDian_NearBy nearByActivity, LatLng position) {
        this.nearByActivity = nearByActivity;
        this.position = position;
    }
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

			// 详细地址
			nearByActivity.markerAddress = result.getAddress();
			TextView markerInfo = nearByActivity.createInfoButton(nearByActivity.markerAddress);

			// 建立InfoWindow
			InfoWindow infoWindow = new InfoWindow(markerInfo, position, -47);

			// 显示InfoWindow
			nearByActivity.baiduMap.showInfoWindow(infoWindow);
		}
	}
