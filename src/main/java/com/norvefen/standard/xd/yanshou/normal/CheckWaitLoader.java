/*
 * Background job that asks for the member's items with check type wait_check and keeps the raw
 * reply in statusText. On a true status it parses batch records into checkEntries and sends 3 to
 * the loader handler; on any other status it sends 4.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class CheckWaitLoader implements Runnable {
	final YSNormal_DYSActivity activity;

	CheckWaitLoader(YSNormal_DYSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", activity.memberId + "");
		map.put("check_type", "wait_check");
		Log.d("map", map.toString());
		// 访问网络并获取结果
		activity.statusText = ApiClient.checkNormalItem(map, "UTF-8");
		// 如果结果有效，则分析结果并更新列表，否则显示提示
		if (ResponseChecker.isStatusTrue(activity.statusText)) {
			activity.checkEntries = InspectJsonParser
					.parseBatchRecords(activity.statusText);
			// checkEntries is assigned before the message is sent, so showList on the UI thread
			// reads the new entries.
			activity.loader.sendEmptyMessage(3);
		} else {
			activity.loader.sendEmptyMessage(4);
		}
	}

}
