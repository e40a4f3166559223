package com.norvefen.standard.xd.xundian;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one plan by memberId and planId. planData is set only on success before 29 is sent. On 30,
 * message is kept for the error text.
 */
class DetailPlanFetchTask implements Runnable {
	final XunDian_DetailPlanActivity activity;

	DetailPlanFetchTask(XunDian_DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", activity.memberId + "");
		params.put("inspect_id", activity.planId + "");
		activity.message = ApiClient.getInspectDetail(params,
				"UTF-8");
		if (ResponseChecker.isStatusTrue(activity.message)) {
			activity.planData = InspectJsonParser
					.parseInspectSummary(activity.message);
			activity.helper.sendEmptyMessage(29);
		} else {
			activity.helper.sendEmptyMessage(30);
		}
	}
}
