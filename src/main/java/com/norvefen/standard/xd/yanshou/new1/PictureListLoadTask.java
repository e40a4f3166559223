/*
 * Fetches the check items for the current member, check and sub-module on a worker thread. On a
 * true status itemList is replaced with the parsed items and 63 is posted. Otherwise errorMessage
 * receives the reply's info text and 64 is posted.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

class PictureListLoadTask implements Runnable {
    final YSNew_PictureActivity activity;

    PictureListLoadTask(YSNew_PictureActivity ysNew_PictureActivity) {
        activity = ysNew_PictureActivity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", String.valueOf(activity.memberId));
        params.put("check_id", String.valueOf(activity.checkId));
        // The sub-module number is sent with a prefix, so itemMark 3 goes out as big_3 and an
        // unset -1 goes out as big_-1.
        params.put("item_mark", "big_" + activity.itemMark);

        Log.d("map-param", params.toString());

        activity.response = ApiClient.startNewCheck(params, "utf-8");
        if (ResponseChecker.isStatusTrue(activity.response)) {
            activity.itemList = InspectJsonParser.parseItemDetails(activity.response);
            activity.handler.sendEmptyMessage(63);
        } else {
            activity.errorMessage = InspectJsonParser.parseInfoOrEmpty(activity.response);
            activity.handler.sendEmptyMessage(64);
        }
    }
}
