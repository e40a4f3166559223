package com.norvefen.standard.xd.yanshou.new1;

import android.view.View;

class YSNewDZGLoadViewTask implements Runnable {
	
	final YSNewDZGPictureActivity activity;
	private final View view;

	YSNewDZGLoadViewTask(YSNewDZGPictureActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		// Stores the result of handleCommitClick for the given view in response. No message is
		// sent.
		activity.response = activity.handleCommitClick(view);
	}
}
