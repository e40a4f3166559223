/*
 * Background job that requests the checked items for the stored member id and keeps the raw reply
 * in activity.responseText. It posts 23 or 24 to activity.handler depending on the reply's status.
 * activity.handler must exist before this task starts, which loadRecords ensures.
 */
package com.norvefen.standard.xd.yanshou.normal;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.PreferenceHelper;

class RecordLoadTask implements Runnable {

	final YSNormal_RecordActivity activity;

	RecordLoadTask(YSNormal_RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int memberId = PreferenceHelper.getMemberId(activity
				.getApplicationContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", "" + memberId);
		params.put("check_type", "checked");
		activity.responseText = ApiClient.checkNormalItem(params, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.responseText)) {
			activity.handler.sendEmptyMessage(23);
		} else {
			activity.handler.sendEmptyMessage(24);
		}

	}
}
