/*
 * Saves the InfoChildNew form on a worker thread: member id, brand and remark text, and the stored
 * picture URLs as a JSON array, adding type=finish when the flag is true. The raw response is kept
 * in owner.responseText and pictureHelper gets 73 on success or 74 on failure; on 73 the handler
 * acts by actionMode.
 */
package com.norvefen.standard.xd.infoinput;

import android.util.Log;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 发布竞品的任务
 */
class PagePostTask implements Runnable {
    private final boolean finishFlag;// 发布完成的标志
    private final InfoChildNew owner;


    PagePostTask(InfoChildNew owner, boolean flag) {
        this.owner = owner;
        this.finishFlag = flag;
    }

    @Override
    public void run() {
        Log.v("postPage", "postPage-run");
        String[] items = null;
        Map<String,String> params = new HashMap<String, String>();
        params.put("member_id", owner.memberId+"");
        params.put("brand", owner.titleInput.getText().toString());
        params.put("remark", owner.noteInput.getText().toString());
        items = owner.pictureStore.getImageUrls();
        // Only entries containing the server host are sent, with that prefix stripped, e.g. host
        // plus "/a.jpg" becomes "/a.jpg"; other entries are skipped, and no URLs at all sends an
        // empty item_list.
        if (items != null && items.length > 0) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < items.length; i++) {
                if (items[i].contains("http://server.example")) {
                    list.add(items[i].replace("http://server.example", ""));
                }
            }
            JSONArray array = new JSONArray(list);
            Log.d("picture-array", array.toString());
            params.put("item_list", array + "");
        } else {
            params.put("item_list", "");
        }
        if (finishFlag) {
            params.put("type", "finish");
        }
        owner.responseText = ApiClient.saveDiscoverItem(params, "UTF-8");
        if (ResponseChecker.isStatusTrue(owner.responseText)) {
            owner.pictureHelper.sendEmptyMessage(73);
        } else {
            owner.pictureHelper.sendEmptyMessage(74);
        }
    }
}
