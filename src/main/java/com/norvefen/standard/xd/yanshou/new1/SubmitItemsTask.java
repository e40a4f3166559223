/*
 * Serializes a list of items into JSON and saves it on a worker thread, along with the check id
 * and the prefixed sub-module. It posts 43 on a true status and 44 otherwise. Each item becomes an
 * object with its name, remark, id and an item_list string of picture paths. A null list sends no
 * request and posts no message.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.standard.res.model.OptionSet;

class SubmitItemsTask implements Runnable {
    final YSNew_PictureActivity activity;
    private final List items;

    SubmitItemsTask(YSNew_PictureActivity ysNew_PictureActivity, List list) {
        activity = ysNew_PictureActivity;
        items = list;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("check_id", String.valueOf(activity.checkId));
        params.put("item_mark", "big_" + activity.itemMark);
        if (items != null) {
            List<String> itemInitList = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("item_name", ((OptionSet) items.get(i)).getItemName());
                    json.put("item_remark", ((OptionSet) items.get(i)).getItemRemark());
                    json.put("item_id", ((OptionSet) items.get(i)).getItemId());
                    // 添加图片组数组
                    String[] pictures = ((OptionSet) items.get(i)).getImageUrls();
                    if (pictures != null && pictures.length > 0) {
                        List<String> addPictureList = new ArrayList<String>();
                        for (int j = 0; j < pictures.length; j++) {
                            // Only URLs containing the image host the parser prefixes are kept, and
                            // every occurrence of the host is removed. Other paths are dropped, so
                            // when all are dropped item_list is "[]" rather than "".
                            if (pictures[j].contains("http://server.example")) { // 添加的图片有效
                                addPictureList.add(pictures[j].replace("http://server.example", ""));
                            }
                        }
                        // item_list holds the array's text rather than a nested array, so the
                        // server receives the picture paths as JSON inside a string.
                        JSONArray addJsonArray = new JSONArray(addPictureList);

                        Log.d("picture-array", addJsonArray.toString());

                        json.put("item_list", addJsonArray.toString());
                    } else {
                        json.put("item_list", "");
                    }
                    itemInitList.add(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONArray jsonArray = null;
            try {
                // itemInitList.toString() joins the per-item JSON texts as [a, b], which is valid
                // JSON array text, so reparsing yields an array of objects. An empty list gives
                // [].
                jsonArray = new JSONArray(itemInitList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If that reparse fails, data is left out and the request still goes out with only
            // check_id, item_mark and type.
            if (jsonArray != null) {
                params.put("data", jsonArray.toString());
            }
            params.put("type", "check");
            activity.response = ApiClient.saveNewCheckDetail(params, "UTF-8");
            if (ResponseChecker.isStatusTrue(activity.response)) {
                activity.handler.sendEmptyMessage(43);
            } else {
                activity.handler.sendEmptyMessage(44);
            }
        }
    }
}
