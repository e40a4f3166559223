package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches "checked" records for userId into responseText. Parsing is left to the handler, which
 * receives 3 on a true status or 4 otherwise.
 */
class YSNewRecordCheckedTask implements Runnable {
	
	final YSNewRecordActivity activity;

	YSNewRecordCheckedTask(YSNewRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", activity.userId + "");
		params.put("check_type", "checked");
		activity.responseText = ApiClient.checkNewItem(params, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.responseText)) {
			activity.recordLoader.sendEmptyMessage(3);
		} else {
			activity.recordLoader.sendEmptyMessage(4);
		}
	}
	
}
