package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads item details for checkId. pictureGroups is set before code 63 is sent, because the
 * handler's 63 branch calls loadPictureGroups. On failure, unusedText2 holds the message that code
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
		activity.unusedText = ApiClient.startNewCheckReform(map, "utf-8");
		if (ResponseChecker.isStatusTrue(activity.unusedText)) {
			activity.pictureGroups =  InspectJsonParser.parseItemDetails(activity.unusedText);
			activity.pictureHelper.sendEmptyMessage(63);
		} else {
			activity.unusedText2 = InspectJsonParser.parseInfoOrEmpty(activity.unusedText);
			activity.pictureHelper.sendEmptyMessage(64);
		}
	}
}
