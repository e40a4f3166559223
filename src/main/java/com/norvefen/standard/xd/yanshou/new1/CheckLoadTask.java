package com.norvefen.standard.xd.yanshou.new1;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

class CheckLoadTask implements Runnable {
    final YSNewCommit activity;

    CheckLoadTask(YSNewCommit ysNewCommit) {
        activity = ysNewCommit;
    }

    /**
     * Runs off the main thread. The raw reply stays in responseText. On a true status items is
     * parsed before 61 is posted; otherwise 62 is posted and items is unchanged.
     */
    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("check_id", String.valueOf(activity.checkId));
        activity.responseText = ApiClient.batchNewItem(params, "UTF-8");
        if (ResponseChecker.isStatusTrue(activity.responseText)) {
            activity.items = InspectJsonParser.parseClassInfos(activity.responseText);
            activity.dataLoader.sendEmptyMessage(61);
        } else {
            activity.dataLoader.sendEmptyMessage(62);
        }
    }
}
