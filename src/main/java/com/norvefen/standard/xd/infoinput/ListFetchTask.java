package com.norvefen.standard.xd.infoinput;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取竞品列表的任务
 */
class ListFetchTask implements Runnable {
    private final InfoChildNew owner;

    ListFetchTask(InfoChildNew owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 读取竞品列表
        Log.v("getList", "run");
        Map<String,String> params = new HashMap<String,String>();
        params.put("member_id", owner.memberId+"");
        owner.responseText = ApiClient.startDiscoverItem(params,"UTF-8");
        if (ResponseChecker.isStatusTrue(owner.responseText)) {
            owner.pictureStore = InspectJsonParser.parseBrandItem(owner.responseText);
            owner.pictureHelper.sendEmptyMessage(71);
        } else {
            owner.pictureHelper.sendEmptyMessage(72);
        }
    }
}
