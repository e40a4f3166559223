/*
 * Fetches one member's inspection plans for the selected year and month on a background thread,
 * stores the parsed list in planList and posts 21, or posts 22 on failure without touching
 * planList.
 */
package com.norvefen.standard.xd.xundian;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class PlanListFetchTask implements Runnable {
	final XunDian_PlanListActivity activity;

	PlanListFetchTask(XunDian_PlanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", activity.memberId + "");
		params.put("year", activity.selectedYear + "");
		Log.v("date", activity.selectedYear + "-" + activity.selectedMonth);
		// Month is zero-padded to two digits, so 3 is sent as "03" and 11 as "11".
		if (activity.selectedMonth >= 10)
			params.put("month", activity.selectedMonth + "");
		else
			params.put("month", "0" + activity.selectedMonth);
		String result = ApiClient.getInspectList(params,
				"UTF-8");
		if (ResponseChecker.isStatusTrue(result)) {
			activity.planList = InspectJsonParser
					.parseInspectRecords(result);
			activity.handler.sendEmptyMessage(21);
		} else {
			activity.handler.sendEmptyMessage(22);
		}
	}
}
