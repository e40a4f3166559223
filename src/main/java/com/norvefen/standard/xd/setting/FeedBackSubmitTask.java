/*
 * Runs on a worker thread to post the feedback text and the stored member id, keep the raw reply
 * on the activity, and signal the outcome through the activity's handler.
 */
package com.norvefen.standard.xd.setting;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

class FeedBackSubmitTask implements Runnable {
	final SettingFeedBack activity;
	private final String message;

	FeedBackSubmitTask(SettingFeedBack activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Map params = new HashMap();
		params.put("suggest_msg", message);
		params.put("member_id", PreferenceHelper.getMemberId(activity) + "");
		activity.responseText = ApiClient.submitSuggestion(params, "UTF-8");
		// responseText is written before the message is sent because the handler reads it in the
		// 151 case.
		if (ResponseChecker.isStatusTrue(activity.responseText)) {
			activity.handler.sendEmptyMessage(150);
			System.out.println("..." + activity.responseText);
		} else {
			activity.handler.sendEmptyMessage(151);
		}
	}

}
