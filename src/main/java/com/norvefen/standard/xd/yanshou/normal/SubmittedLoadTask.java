/*
 * Background job that asks for the items the stored member has already submitted and keeps the raw
 * reply in activity.responseText. It posts 3 when the status is true and 4 otherwise. The reply is
 * assigned before the post, so the handler always reads the filled field.
 */
package com.norvefen.standard.xd.yanshou.normal;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.PreferenceHelper;

class SubmittedLoadTask implements Runnable {

	final YSNormal_YiTiJiaoActivity activity;

	SubmittedLoadTask(YSNormal_YiTiJiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		int memberId = PreferenceHelper.getMemberId(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", memberId + "");
		params.put("check_type", "already_submit");
		activity.responseText = ApiClient.checkNormalItem(params, "UTF-8");

		if (ResponseChecker.isStatusTrue(activity.responseText)) {
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.handler.sendEmptyMessage(4);
		}

	}
}
