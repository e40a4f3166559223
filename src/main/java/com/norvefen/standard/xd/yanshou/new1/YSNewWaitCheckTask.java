package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches "wait_check" records for userId. The raw response stays in responseText; the handler
 * parses it on code 3 or shows its info on 4.
 */
class YSNewWaitCheckTask implements Runnable {
	
	final YSNewDYSActivity activity;

	YSNewWaitCheckTask(YSNewDYSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", activity.userId + "");
		params.put("check_type", "wait_check");
		Log.d("map", params.toString());
		activity.responseText = ApiClient.checkNewItem(params, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.responseText)) {
			activity.dataLoader.sendEmptyMessage(3);
		} else {
			activity.dataLoader.sendEmptyMessage(4);
		}
	}

}
