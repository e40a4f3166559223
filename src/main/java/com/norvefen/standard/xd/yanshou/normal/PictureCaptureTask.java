package com.norvefen.standard.xd.yanshou.normal;

import android.view.View;

/**
 * 
 * 照片捕捉工作线程
 * 
 */
class PictureCaptureTask implements Runnable {
	final YSNormal_PictureActivity activity;
	private final View view;

	PictureCaptureTask(YSNormal_PictureActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * Calls onCommitClicked(view) off the UI thread. Its return value replaces response.
	 */
	@Override
	public void run() {
		activity.response = activity.onCommitClicked(view);
	}
}
