/*
 * Adapts the location SDK's callback to the app's DoOnReceiveListener and drops null results on
 * the way. Two static map helpers sit beside it: one recentres a BaiduMap on a latitude and
 * longitude and then redraws its MapView, the other turns on the my-location layer.
 */
package com.baidu.lbs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度定位监听：把每次定位结果交给 DoOnReceiveListener。
 */
public class ProjectLocationListener implements BDLocationListener {

	/** 收到定位结果后的处理 */
	public interface DoOnReceiveListener {
		void doPostReceive(BDLocation location);
	}

	/**
	 * Must not be null, because onReceiveLocation calls it without a check.
	 */
	private final DoOnReceiveListener receiveListener;

	public ProjectLocationListener(DoOnReceiveListener receiveListener) {
		this.receiveListener = receiveListener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null result is ignored, so the receiver only ever gets non-null locations.
		if (location != null) {
			receiveListener.doPostReceive(location);
		}
	}

	/** 地图中心移到该点 */
	public static void getLocation(double latitude, double longitude, BaiduMap map, MapView view) {
		// The update changes only the map centre.
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
		view.invalidate();
	}

	/** 在地图上显示我的位置（位置数据由 setMyLocationData 给出） */
	public static void setByLocation(BDLocation location, BaiduMap map) {
		map.setMyLocationEnabled(true);
	}
}
