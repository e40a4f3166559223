/*
 * Fetches the member's discover-item record on a worker thread for InfoChildNewMenu and hands the
 * parsed draft to pictureHelper. The raw server text is kept in owner.responseText so the handler
 * can show its info on failure (72); on success the task posts itself as message 71, carrying the
 * draft and the picturePaths array captured at construction for the handler's identity check.
 */
package com.norvefen.standard.xd.infoinput;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.standard.res.model.ItemList;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取竞品列表的任务
 */
class ListFetchMenuTask implements Runnable {
    private final InfoChildNewMenu owner;
    // 启动时的照片路径：加载期间照片上传成功时picturePaths会被换成更长的数组，读到的草稿可能比本地的旧
    final String[] paths;
    ItemList draft;

    ListFetchMenuTask(InfoChildNewMenu owner) {
        this.owner = owner;
        this.paths = owner.picturePaths;
    }

    @Override
    public void run() {
        // 读取竞品列表
        Log.v("getList", "run");
        Map<String,String> params = new HashMap<String,String>();
        params.put("member_id", owner.memberId+"");
        owner.responseText = ApiClient.startDiscoverItem(params,"UTF-8");
        if (ResponseChecker.isStatusTrue(owner.responseText)) {
            draft = InspectJsonParser.parseBrandItem(owner.responseText);
            owner.pictureHelper.obtainMessage(71, this).sendToTarget();
        } else {
            owner.pictureHelper.sendEmptyMessage(72);
        }
    }
}
