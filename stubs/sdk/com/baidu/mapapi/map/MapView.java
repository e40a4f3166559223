// Stand-in for the Baidu Map SDK's MapView: a plain container without tiles. It places the
// BaiduMap's marker and info-window views by a linear projection around the map centre
// (256 * 2^zoom pixels for 360 degrees) and draws the user's position as a dot.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.Map;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		locationPaint.setColor(Color.BLUE);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty; the Baidu MapView needs these activity lifecycle calls to pause, resume and release
	 * its rendering.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (Map.Entry<View, LatLng> entry : map.markerViews.entrySet()) {
			place(entry.getKey(), entry.getValue(), 0);
		}
		if (map.infoWindow != null) {
			place(map.infoWindow.view, map.infoWindow.position, map.infoWindow.yOffset);
		}
	}

	// The view's bottom centre goes to the point, moved down by yOffset pixels.
	private void place(View view, LatLng position, int yOffset) {
		int[] point = toScreen(position.latitude, position.longitude);
		if (point == null) {
			return;
		}
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		int x = point[0] - width / 2;
		int y = point[1] + yOffset - height;
		view.layout(x, y, x + width, y + height);
	}

	private int[] toScreen(double latitude, double longitude) {
		LatLng center = map.getCenter();
		if (center == null) {
			return null;
		}
		// Linear in latitude too, unlike the Baidu map's Mercator projection; at zoom 12 one
		// degree is 256 × 4096 / 360 ≈ 2913 px.
		double scale = 256 * Math.pow(2, map.zoom) / 360;
		return new int[] { getWidth() / 2 + (int) ((longitude - center.longitude) * scale),
				getHeight() / 2 - (int) ((latitude - center.latitude) * scale) };
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		MyLocationData location = map.myLocation;
		if (map.myLocationEnabled && location != null) {
			int[] point = toScreen(location.latitude, location.longitude);
			if (point != null) {
				canvas.drawCircle(point[0], point[1], 8 * getResources().getDisplayMetrics().density,
						locationPaint);
			}
		}
		super.dispatchDraw(canvas);
	}
}
