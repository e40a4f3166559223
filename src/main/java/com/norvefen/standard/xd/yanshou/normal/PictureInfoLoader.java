package com.norvefen.standard.xd.yanshou.normal;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

/**
 * Starts the check for checkId and itemMark, with member_id filled from memberId. Success
 * replaces itemList and sends 53. Failure stores the info text in errorMessage and sends 54.
 */
class PictureInfoLoader implements Runnable {
	final YSNormal_PictureActivity activity;

	PictureInfoLoader(YSNormal_PictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", activity.memberId + "");
		map.put("check_id", activity.checkId + "");
		map.put("item_mark", activity.itemMark);

		// 访问网络并获取结果
		activity.response = ApiClient.startNormalCheck(map, "utf-8");
		// 如果结果有效，则分析结果并更新列表，否则显示提示
		if (ResponseChecker.isStatusTrue(activity.response)) {
			activity.itemList = InspectJsonParser
					.parseItemDetails(activity.response);
			activity.pictureHelper.sendEmptyMessage(53);
		} else {
			activity.errorMessage = InspectJsonParser
					.parseInfoOrEmpty(activity.response);
			activity.pictureHelper.sendEmptyMessage(54);
		}
	}
}
