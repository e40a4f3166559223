package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the items to reform for checkId. On success itemList is replaced and 53 is sent.
 */
class DzgPictureLoader implements Runnable {
	final YSNormal_DZGPictureActivity activity;

	DzgPictureLoader(YSNormal_DZGPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		Log.d("checkId=", activity.checkId + "");
		map.put("check_id", activity.checkId + "");
		// 访问网络并获取结果
		activity.response = ApiClient.startNormalCheckReform(map, "utf-8");
		// 如果结果有效，则分析结果并更新列表，否则显示提示
		if (ResponseChecker.isStatusTrue(activity.response)) {
			activity.itemList = InspectJsonParser
					.parseItemDetails(activity.response);
			activity.pictureHelper.sendEmptyMessage(53);
		} else {
			// On failure errorMessage holds the server's info text, which the handler toasts for 54.
			activity.errorMessage = InspectJsonParser
					.parseInfoOrEmpty(activity.response);
			activity.pictureHelper.sendEmptyMessage(54);
		}
	}
}
