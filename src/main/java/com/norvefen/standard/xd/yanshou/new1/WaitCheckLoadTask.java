package com.norvefen.standard.xd.yanshou.new1;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

class WaitCheckLoadTask implements Runnable {
    final YSNew_JL_DYS activity;

    WaitCheckLoadTask(YSNew_JL_DYS ysNew_JL_DYS) {
        activity = ysNew_JL_DYS;
    }

    /**
     * Requests wait_check records for userId. The raw reply is kept in responseText, so JlDysHandler
     * can parse it on 3 or show its info text on 4.
     */
    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", String.valueOf(activity.userId));
        params.put("check_type", "wait_check");
        activity.responseText = ApiClient.checkNewItem(params, "UTF-8");
        if (ResponseChecker.isStatusTrue(activity.responseText))
            activity.loader.sendEmptyMessage(3);
        else
            activity.loader.sendEmptyMessage(4);
    }
}
