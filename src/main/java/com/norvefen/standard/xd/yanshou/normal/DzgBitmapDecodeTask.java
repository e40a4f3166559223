/*
 * Decodes one image file into the activity's shared tempBitmap off the UI thread, then sends 113
 * if a bitmap came back or 114 if decoding gave null.
 */
package com.norvefen.standard.xd.yanshou.normal;

import com.norvefen.util.BitmapUtil;

class DzgBitmapDecodeTask implements Runnable {
	final YSNormal_DZGPictureActivity activity;
	private final String path;

	DzgBitmapDecodeTask(YSNormal_DZGPictureActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		activity.tempBitmap = BitmapUtil.decodeFile(path);

		if (activity.tempBitmap != null) {
			activity.pictureHelper.sendEmptyMessage(113);
		} else {
			activity.pictureHelper.sendEmptyMessage(114);
		}
	}
}
