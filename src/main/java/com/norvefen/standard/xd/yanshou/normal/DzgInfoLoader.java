/*
 * Background job that asks for the member's reform records and stores the raw reply in statusText.
 * On a true status it parses the reply into items and sends 23; on any other status it sends 24.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class DzgInfoLoader implements Runnable {
	final YSNormal_DZGActivity activity;

	DzgInfoLoader(YSNormal_DZGActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", activity.memberId + "");
		Log.d("map", map.toString());
		// 访问网络并获取结果
		activity.statusText = ApiClient.reformNormalCheck(map, "UTF-8");
		// 如果结果有效，则分析结果并更新列表，否则显示提示
		if (ResponseChecker.isStatusTrue(activity.statusText)) {
			activity.items = InspectJsonParser
					.parseReformRecords(activity.statusText);
			// items is set before 23 is posted, so showList(activity.items) on the UI thread sees
			// the fresh records.
			activity.loader.sendEmptyMessage(23);
		} else {
			activity.loader.sendEmptyMessage(24);
		}
	}
}
