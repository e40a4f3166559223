/*
 * Builds the "reform" save request for checkId off the UI thread: each OptionSet in items becomes
 * a JSON object with name, remark, id, belonging and photo list, and the list goes out as the data
 * field next to item_mark. The reply lands in response, and the picture handler gets 65 on a true
 * status or 66 otherwise.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;
import com.norvefen.standard.res.model.OptionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YSNewDZGUploadReformTask implements Runnable {
	
	final YSNewDZGPictureActivity activity;
	private final List items;

	YSNewDZGUploadReformTask(YSNewDZGPictureActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("check_id", activity.checkId + "");
		params.put("item_mark", "big_" + activity.itemMark);
		// With null items no request is made and no code is sent.
		if (items != null) {
			List resultList = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				JSONObject itemJsonObject = new JSONObject();
				try {
					itemJsonObject.put("item_name", ((OptionSet) items.get(i)).getItemName());
					itemJsonObject.put("item_remark", ((OptionSet) items.get(i)).getItemRemark());
					itemJsonObject.put("item_id", ((OptionSet) items.get(i))
							.getItemId());
					itemJsonObject.put("item_belong",((OptionSet) items.get(i)).getItemBelong());
					// Only values containing the image-host prefix the parser adds are kept, with
					// that prefix stripped; other values are dropped. item_list is the JSON array
					// rendered as a string, or "" when the item has no values.
					String[] picArr = ((OptionSet) items.get(i)).getImageUrls();
					if (picArr != null && picArr.length > 0) {
						List piclist = new ArrayList();
						for (int m = 0; m < picArr.length; m++) {
							if(picArr[m].contains("http://server.example")){
								piclist.add(picArr[m].replace("http://server.example", ""));
							}
						}
						JSONArray picjsonArray =new JSONArray(piclist);
						Log.d("picture-array", picjsonArray.toString());
						itemJsonObject.put("item_list", picjsonArray.toString());
					} else {
						itemJsonObject.put("item_list", "");
					}
					// Each object is kept as its JSON text; resultList.toString() joins them as
					// "[{...}, {...}]", which parses back into a real array below.
					resultList.add(itemJsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			JSONArray mJSONArray = null;
			try {
				mJSONArray = new JSONArray(resultList.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If that parse fails, the data field is left out but the request is still sent.
			if (mJSONArray != null) {
				params.put("data", mJSONArray.toString());
			}
			params.put("type", "reform");
			activity.response = ApiClient.saveNewCheckDetail(params, "UTF-8");
			if (ResponseChecker.isStatusTrue(activity.response)) {
				activity.pictureHelper.sendEmptyMessage(65);
			} else {
				activity.pictureHelper.sendEmptyMessage(66);
			}
		}
	}
}
