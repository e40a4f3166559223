/*
 * Submits a new inspection plan for the member and store, titled with workContent, from a
 * background thread. The raw reply goes into message; success parses planId and posts 303, failure
 * keeps the info text in remark and posts 304 for OutPlanHandler.
 */
package com.norvefen.standard.xd.xundian;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class OutPlanSubmitTask implements Runnable{
	final XunDian_OutPlanActivity activity;

	OutPlanSubmitTask(XunDian_OutPlanActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", activity.memberId + "");
		params.put("store_id", activity.storeId + "");
		params.put("inspect_title", activity.workContent);
		Log.v("params", params.toString());
		activity.message = ApiClient.postNewInspect(
				params, "UTF-8");
		// planId is written before the post, so the handler reads the new id.
		if (ResponseChecker.isStatusTrue(activity.message)) {
			activity.planId = InspectJsonParser
					.parseInspectId(activity.message);
			activity.helper.sendEmptyMessage(303);
		} else {
			activity.remark = InspectJsonParser
					.parseInfoOrEmpty(activity.message);
			activity.helper.sendEmptyMessage(304);
		}		

	}
}
