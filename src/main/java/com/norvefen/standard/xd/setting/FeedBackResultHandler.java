/*
 * Runs on the thread that created it, which is the main thread here. It closes the loading dialog
 * and then acts on the result code posted by FeedBackSubmitTask.
 */
package com.norvefen.standard.xd.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class FeedBackResultHandler extends Handler {
	final SettingFeedBack activity;

	FeedBackResultHandler(SettingFeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SettingFeedBack.loadingDialog.dismiss();
		// The task sends 150 when the response status is true and 151 otherwise. For 151, the text
		// parsed from the activity's responseText is shown.
		if (msg.what == 150) {
			Toast.makeText(activity.getApplicationContext(), "意见反馈提交成功!",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, SettingMenuActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (msg.what == 151) {
			Toast.makeText(activity.getApplicationContext(), InspectJsonParser
					.parseInfoOrEmpty(activity.responseText),
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
