package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads item details for checkId. pictureGroups is set before code 63 is sent, because the
 * handler's 63 branch calls loadPictureGroups. On failure, errorMessage holds the message that code
 * 64 shows.
 */
class YSNewDZGFetchCheckTask implements Runnable {
	
	final YSNewDZGPictureActivity activity;

	YSNewDZGFetchCheckTask(YSNewDZGPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		String checkIdValue = activity.checkId + "";
		map.put("check_id", checkIdValue);
		activity.response = ApiClient.startNewCheckReform(map, "utf-8");
		if (ResponseChecker.isStatusTrue(activity.response)) {
			activity.pictureGroups =  InspectJsonParser.parseItemDetails(activity.response);
			activity.pictureHelper.sendEmptyMessage(63);
		} else {
			activity.errorMessage = InspectJsonParser.parseInfoOrEmpty(activity.response);
			activity.pictureHelper.sendEmptyMessage(64);
		}
	}
}
