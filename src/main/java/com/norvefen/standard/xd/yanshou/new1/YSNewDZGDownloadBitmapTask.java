/*
 * Loads one bitmap from path off the UI thread into loadedBitmap, then sends 113 when a bitmap
 * came back or 114 when the load returned null.
 */
package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.util.BitmapUtil;

class YSNewDZGDownloadBitmapTask implements Runnable {
	
	final YSNewDZGPictureActivity activity;
	private final String path;

	YSNewDZGDownloadBitmapTask(YSNewDZGPictureActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.loadedBitmap = BitmapUtil.loadBitmap(path);
		if (activity.loadedBitmap != null) {
			activity.pictureHelper.sendEmptyMessage(113);
		} else {
			activity.pictureHelper.sendEmptyMessage(114);
		}
	}

}
