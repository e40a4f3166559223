package com.norvefen.standard.xd.xundian;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.norvefen.standard.res.model.GeoPlace;

import java.util.List;

class NearByMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final XunDian_NearBy nearByActivity;
	private final List<GeoPlace> markers;

    NearByMarkerClickListener(XunDian_NearBy nearByActivity, List markers) {
        this.nearByActivity = nearByActivity;
        this.markers = markers;
    }
		@Override
		public boolean onMarkerClick(Marker marker) {

			// 获取marker标注点的经纬度
			nearByActivity.reverseGeocode(marker);
			Log.d("marker 点击", "marker点事件");
			// Coordinates are matched by exact double equality. If several markers match, the last
			// one wins. If none match, selectedIndex keeps its previous value.
			for (int i = 0; i < markers.size(); i++) {
				if (markers.get(i).getLatitude() == marker.getPosition().latitude
						&& markers.get(i).getLongitude() == marker.getPosition().longitude) {
					nearByActivity.selectedIndex = i;
				}
			}
			// Returns true for every marker click.
			return true;
		}

	}
