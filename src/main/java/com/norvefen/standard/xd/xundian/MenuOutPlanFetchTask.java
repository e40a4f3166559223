package com.norvefen.standard.xd.xundian;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs off the UI thread. It fetches the plan state for activity.memberId and answers through
 * menuHelper with what 301 on success or 302 on failure.
 */
class MenuOutPlanFetchTask implements Runnable {
	final XunDianMenuActivity activity;
	

	MenuOutPlanFetchTask(XunDianMenuActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		Log.v("OutPlan - memberid", activity.memberId + "");
		params.put("member_id", activity.memberId + "");
		activity.response = ApiClient.getNewInspect(params, "UTF-8");
		Log.v("OutPlan - webResult", activity.response);
		if (ResponseChecker.isStatusTrue(activity.response)) {
			// On success payload is either the string "new" or an inspect id, and
			// MenuOutPlanHandler branches on which one it is.
			activity.payload = InspectJsonParser.parseInfoOrInspectId(activity.response);
			activity.menuHelper.sendEmptyMessage(301);
		} else {
			activity.errorInfo = InspectJsonParser.parseInfoOrEmpty(activity.response);
			activity.menuHelper.sendEmptyMessage(302);
		}
	}
}
