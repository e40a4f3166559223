/*
 * Shows the user's position and store markers on a Baidu map. onCreate initialises the SDK before
 * inflating the layout that holds the MapView. It then starts location updates through
 * MyLocationUtil and a store fetch on a background thread through NearByFetchTask. doPostReceive
 * acts only on the first location fix. drawMarkers places one marker per GeoPlace and installs a
 * click listener holding the same list, while reverseGeocode looks up a marker position's address
 * and reports the result to NearByReverseGeoCodeListener. The MapView's pause, resume and destroy
 * calls follow the activity's lifecycle.
 */
package com.norvefen.standard.xd.xundian;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.MyLocationUtil;
import com.baidu.lbs.ProjectLocationListener;
import com.baidu.lbs.ProjectLocationListener.DoOnReceiveListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.GeoPlace;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class XunDian_NearBy extends Activity implements OnClickListener,
		DoOnReceiveListener {
	XunDian_NearBy activity = this;

	int memberId;
	String workContent;
	// headbar
	TextView titleView;
	ImageButton backButton;
	/**
	 * Set only from the first location fix, and null until that fix arrives.
	 */
	LatLng currentLocation;

	// mapView
	MapView mapView;

	NearByHandler mapHelper;
	BaiduMap baiduMap;
	MyLocationUtil locationUtil;
	LoadingDialog loadingDialog;

	/**
	 * Once true, later fixes from the location service are ignored, so the map is centred only
	 * once.
	 */
	private boolean locationReceived = false;
	private boolean loaded = false;
	List<GeoPlace> storeList = null;
	int selectedIndex;
	String markerAddress;

	/**
	 * Returns a Button, which is a TextView, built on the application context; every button gets a
	 * new NearByStoreClickListener bound to this activity.
	 */
	TextView createInfoButton(String label) {
		TextView markerButton = null;
		markerButton = new Button(getApplicationContext());
		markerButton.setBackgroundResource(R.drawable.edittext_back);
		markerButton.setTextColor(Color.BLACK);
		markerButton.setVisibility(View.VISIBLE);
		markerButton.setText(label);
		markerButton.setOnClickListener(new NearByStoreClickListener(this));
		return markerButton;
	}

	private void loadStores() {
		// The dialog is created once and reused if loadStores is called again.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(activity);
		}
		loadingDialog.show();
		new Thread(new NearByFetchTask(this)).start();
	}

	String response;

	/**
	 * Looks up the address of the marker's position.
	 * 
	 * @param marker
	 *            Marker attribute
	 */
	void reverseGeocode(Marker marker) {
		// A fresh LatLng copy of the marker's position is used as the query point and also handed
		// to the result listener.
		LatLng currentPt = new LatLng(marker.getPosition().latitude,
				marker.getPosition().longitude);
		// Each call makes its own GeoCoder instance.
		GeoCoder mSearch = GeoCoder.newInstance();
		ReverseGeoCodeOption mOption = new ReverseGeoCodeOption();
		mOption.location(currentPt);
		mSearch.reverseGeoCode(mOption);
		mSearch.setOnGetGeoCodeResultListener(new NearByReverseGeoCodeListener(
				this, currentPt));
	}

	// draw markers on all the corresponding coordinates
	void drawMarkers(List stores) {
		LatLng latLng = null;
		Log.v("process", "drawMarker-run");

		List<LatLng> list = new ArrayList<LatLng>();
		if (stores != null && stores.size() > 0) {
			for (int i = 0; i < stores.size(); i++) {
				// LatLng takes latitude first, then longitude.
				latLng = new LatLng(((GeoPlace) stores.get(i)).getLatitude(),
						((GeoPlace) stores.get(i)).getLongitude());
				list.add(latLng);
				Log.d("Latlng", "lon>>"
						+ ((GeoPlace) stores.get(i)).getLongitude() + "  lat>>"
						+ ((GeoPlace) stores.get(i)).getLatitude());
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_marker_red_01);
				MarkerOptions option = new MarkerOptions().position(latLng)
						.icon(bitmap);
				baiduMap.addOverlay(option);
			}
			// Set once after the loop, with the whole store list, so a marker click can be matched
			// against the stores.
			baiduMap.setOnMarkerClickListener(new NearByMarkerClickListener(
					this, stores));
			mapView.invalidate();
		}
	}

	private void startLocation() {
		if (locationUtil == null) {
			locationUtil = new MyLocationUtil();
		}
		// This activity is passed as the DoOnReceiveListener, so location fixes arrive at
		// doPostReceive.
		locationUtil.start(activity, this);
	}

	private void initMapView() {
		mapView = (MapView) findViewById(R.id.bmapView);
		setupMap();
		memberId = PreferenceHelper.getMemberId(activity);
		mapHelper = new NearByHandler(this);
	}

	private void setupMap() {
		// baiduMap must be set here before doPostReceive or drawMarkers use it.
		baiduMap = mapView.getMap();
		// 普通地图
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 设置缩放级别
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(13).build()));
	}

	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("附近门店");

		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void doPostReceive(BDLocation location) {
		if(!locationReceived) {
			// The fix's radius becomes the accuracy circle, and the direction is a fixed 100.
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			currentLocation = new LatLng(latitude, longitude);
			// 设置定位数据
			MyLocationData locData = new MyLocationData.Builder().
					accuracy(location.getRadius()).direction(100).
					latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			ProjectLocationListener.getLocation(latitude, longitude, baiduMap,mapView);
			ProjectLocationListener.setByLocation(location, baiduMap);
			locationReceived=true;
		}
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The Baidu SDK must be initialised before setContentView inflates a layout containing a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.xundian_nearby);
		
		registerActivity();
		initViews();// findviewbyid
		// Must precede startLocation, because doPostReceive writes to baiduMap, which initMapView
		// sets.
		initMapView();
		startLocation();
		loadStores();
		workContent = getIntent().getStringExtra("workContent");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mapView.onResume();
	}

}
