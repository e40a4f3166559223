/*
 * Background job that fetches the normal check items for activity.checkId and reports the result
 * to the activity's handler. It stores the raw reply in activity.checkText and parses items only
 * when the status is true. It then posts 51 for success or 52 for failure.
 */
package com.norvefen.standard.xd.yanshou.normal;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

class CheckDataTask implements Runnable {
	final YSNormalTJBDActivity activity;

	CheckDataTask(YSNormalTJBDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("check_id", activity.checkId + "");

		activity.checkText = ApiClient.batchNormalItem(params, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.checkText)) {
			activity.items = InspectJsonParser
					.parseNormalItems(activity.checkText);
			activity.loader.sendEmptyMessage(51);
		} else {
			activity.loader.sendEmptyMessage(52);
		}
	}
}
