/*
 * Builds a LocationClient on the application context and attaches a ProjectLocationListener that
 * forwards every fix to the caller's DoOnReceiveListener. It then configures the client and starts
 * it.
 */
package com.baidu.lbs;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位工具：开始定位，结果交给 DoOnReceiveListener。
 */
public class MyLocationUtil {

	public void start(Context context, ProjectLocationListener.DoOnReceiveListener receiveListener) {
		LocationClient locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(new ProjectLocationListener(receiveListener));
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回百度经纬度
		option.setScanSpan(5000);// 定位间隔5000ms
		option.setOpenGps(true);// 打开gps
		// The options are applied before start, so the first request already uses high accuracy,
		// bd09ll coordinates and GPS.
		locationClient.setLocOption(option);
		locationClient.start();
	}
}
