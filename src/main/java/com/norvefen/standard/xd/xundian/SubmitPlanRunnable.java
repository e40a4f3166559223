/*
 * Saves the inspection's report and photo list off the UI thread as a temporary submission. It
 * reads inspectId, memberId and the report text from the activity, then turns each InspectItem
 * into a JSON object whose photo URLs are made relative to the server host. The whole list is
 * posted as the images parameter. The reply goes to activity.response, where PlanStartHandler
 * reads its info text after 43 or 44.
 */
package com.norvefen.standard.xd.xundian;

import android.util.Log;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.standard.xd.model.InspectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitPlanRunnable implements Runnable {
    private final List<InspectItem> items;
    private final XunDian_PlanStartActivity activity;

    SubmitPlanRunnable(XunDian_PlanStartActivity activity, List<InspectItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("inspect_id", String.valueOf(activity.inspectId));
        params.put("report", activity.noteEdit.getText().toString());
        params.put("member_id", String.valueOf(activity.memberId));

        JSONArray jsonArray = null;
        // With a null list no request is made and no message is posted.
        if (items != null) {
            List<String> itemArrayList = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = new JSONObject();
                try {
                    item.put("item_id", items.get(i).getItemId());
                    item.put("item_name", items.get(i).getItemName());
                    String[] item_list = items.get(i).getImageUrls();
                    if (item_list != null && item_list.length > 0) {
                        List<String> list = new ArrayList<>();
                        String newPhotoPath;
                        for (int j = 0; j < item_list.length; j++) {
                            // Only URLs containing the server prefix are kept, with that prefix
                            // removed, e.g. the prefix followed by /img/a.jpg becomes /img/a.jpg.
                            // Any other entry is dropped from the list.
                            if (item_list[j].contains("http://server.example")) {
                                newPhotoPath = item_list[j].replace("http://server.example", "");
                                list.add(newPhotoPath);
                            }
                        }
                        JSONArray jsonPhotoArray = new JSONArray(list);
                        Log.d("picture-array", jsonPhotoArray.toString());
                        // item_list goes as a JSON string inside the object, not as a nested
                        // array. An item with no photos gets "".
                        item.put("item_list", jsonPhotoArray.toString());
                    } else {
                        item.put("item_list", "");
                    }
                    // An item whose put throws never reaches this line, so it is left out of the
                    // array.
                    itemArrayList.add(item.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // List.toString joins the item strings as "[{...}, {...}]", which is parsed back
                // into a JSONArray; an empty item list gives "[]".
                jsonArray = new JSONArray(itemArrayList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray != null) {
                params.put("images", jsonArray.toString());
            }

            params.put("type", "temp");

            activity.response = ApiClient.startInspectPost(
                    params, "UTF-8");
            if (ResponseChecker.isStatusTrue(activity.response)) {
                activity.handler.sendEmptyMessage(43);
            } else {
                activity.handler.sendEmptyMessage(44);
            }
        }
    }
}
