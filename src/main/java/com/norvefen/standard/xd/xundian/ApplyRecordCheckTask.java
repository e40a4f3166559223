package com.norvefen.standard.xd.xundian;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Background check for records already submitted. The raw response stays in activity.response, and
 * ApplyRecordHandler parses it on 3 and toasts on 4.
 */
class ApplyRecordCheckTask implements Runnable {
	final XunDian_ApplyRecordActivity activity;

	ApplyRecordCheckTask(XunDian_ApplyRecordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", activity.userId + "");
		params.put("check_type", "already_submit");
		activity.response = ApiClient.checkNewItem(params, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.response)) {
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
