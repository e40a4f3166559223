package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends the reform check for checkId. The raw reply stays in response because the handler toasts
 * its info text for both 59 and 60.
 */
class DzgReformSubmitTask implements Runnable {
	final YSNormal_DZGPictureActivity activity;

	DzgReformSubmitTask(YSNormal_DZGPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		Log.d("checkId=", activity.checkId + "");
		map.put("check_id", activity.checkId + "");
		map.put("type", "reform");
		activity.response = ApiClient.endNormalCheck(map, "utf-8");
		// 如果结果有效，则显示提示，否则显示提示
		if (ResponseChecker.isStatusTrue(activity.response)) {
			activity.pictureHelper.sendEmptyMessage(59);
		} else {
			activity.pictureHelper.sendEmptyMessage(60);
		}

	}
}
