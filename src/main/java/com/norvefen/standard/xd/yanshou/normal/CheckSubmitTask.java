/*
 * Background job that ends the normal check by sending check_id with type "check". It keeps the
 * reply in activity.checkText for CheckHandler and posts 57 when the status is true or 58
 * otherwise.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

class CheckSubmitTask implements Runnable{
	final YSNormalTJBDActivity activity;
	
	CheckSubmitTask(YSNormalTJBDActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Map<String,String> params = new HashMap<String,String>();
		Log.d("checkId=",activity.checkId+"");
		params.put("check_id", activity.checkId+"");
		params.put("type", "check");
		activity.checkText = ApiClient.endNormalCheck(params,"utf-8");
		if (ResponseChecker.isStatusTrue(activity.checkText)) {
			activity.loader.sendEmptyMessage(57);
		}else{
			activity.loader.sendEmptyMessage(58);
		}
	}
	
}
