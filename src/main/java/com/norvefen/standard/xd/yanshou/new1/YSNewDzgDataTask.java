/*
 * Fetches the reform batches for userId off the UI thread; on a true status it parses them into
 * records before sending 3, otherwise it sends 4 so the handler can show the info text kept in
 * responseText.
 */
package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;

import java.util.HashMap;
import java.util.Map;

class YSNewDzgDataTask implements Runnable {
	
	final YSNewDzgActivity activity;

	YSNewDzgDataTask(YSNewDzgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", activity.userId + "");
		activity.responseText = ApiClient.reformNewCheck(params, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.responseText)) {
			activity.records = InspectJsonParser.parseReformBatches(activity.responseText);
			activity.dataLoader.sendEmptyMessage(3);
		} else {
			activity.dataLoader.sendEmptyMessage(4);
		}
	}
}
