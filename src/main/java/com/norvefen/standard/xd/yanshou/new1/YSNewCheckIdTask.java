package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs off the UI thread. It ends the check with type "check" and sends 57 to dataLoader on a true
 * status, otherwise 58.
 */
class YSNewCheckIdTask implements Runnable {
	final YSNewCommit activity;

	YSNewCheckIdTask(YSNewCommit activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>(); 
		Log.d("checkId=", activity.checkId + "");
		params.put("check_id", activity.checkId + "");
		params.put("type", "check");
		// The raw response is kept in responseText so the handler can show its info text on failure.
		activity.responseText = ApiClient.endNewCheck(params, "utf-8");
		if (ResponseChecker.isStatusTrue(activity.responseText)) {
				activity.dataLoader.sendEmptyMessage(57);
		} else {
			activity.dataLoader.sendEmptyMessage(58);
		}
	}

}
