package com.norvefen.standard.xd.yanshou.normal;

import android.view.View;

/**
 * Runs onCommitClicked(view) off the UI thread and keeps its return value in response.
 */
class DzgPhotoCaptureTask implements Runnable {
	final YSNormal_DZGPictureActivity activity;
	private final View view;

	DzgPhotoCaptureTask(YSNormal_DZGPictureActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		activity.response = activity.onCommitClicked(view);
	}
}
