package com.norvefen.standard.xd.xundian;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the store list with member_id fixed at "1". Success parses into storeList and posts 45.
 * Failure posts 46, and the raw response stays in response for the toast.
 */
class NearByFetchTask implements Runnable {
	final XunDian_NearBy nearByActivity;
        NearByFetchTask(XunDian_NearBy nearByActivity) {
            this.nearByActivity = nearByActivity;
        }
		@Override
		public void run() {
			Log.v("getList", "run");
			Map<String, String> params = new HashMap<String, String>();
			params.put("member_id", "1");
			nearByActivity.response = ApiClient.getStoreList(params, "UTF-8");
			if (ResponseChecker.isStatusTrue(nearByActivity.response)) {
				nearByActivity.storeList = InspectJsonParser.parseStoreLocations(nearByActivity.response);
				nearByActivity.mapHelper.sendEmptyMessage(45);
			} else {
				nearByActivity.mapHelper.sendEmptyMessage(46);
			}
		}
	}
