package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends the check with type "reform" for checkId. It sends 69 on a true status, otherwise 70, and
 * the handler shows the info parsed from response in both cases.
 */
class YSNewDZGReformCheckTask implements Runnable {
	final YSNewDZGPictureActivity activity;

	YSNewDZGReformCheckTask(YSNewDZGPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>(); 
		Log.d("checkId=", activity.checkId + "");
		params.put("check_id", activity.checkId + "");
		params.put("type", "reform");
		activity.response = ApiClient.endNewCheck(params, "utf-8");
		if (ResponseChecker.isStatusTrue(activity.response)) {
			activity.pictureHelper.sendEmptyMessage(69);
		} else {
			activity.pictureHelper.sendEmptyMessage(70);
		}
	}
}
