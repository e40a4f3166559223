/*
 * Turns each item in the given list into a JSON object and saves the batch as a check detail for
 * checkId and itemMark. The reply goes to response, then 43 or 44 is sent to pictureHelper. Every
 * element must be an OptionSet, or the cast throws.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.standard.res.model.OptionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PictureCheckSubmitTask implements Runnable {
	final YSNormal_PictureActivity activity;
	private final List items;

	PictureCheckSubmitTask(YSNormal_PictureActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("check_id", activity.checkId + "");
		map.put("item_mark", activity.itemMark + "");

		// With a null list nothing is sent and no message is posted.
		if (items != null) {
			List<String> jsonList = new ArrayList<String>();
			for (int i = 0; i < items.size(); i++) {
				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put("item_name",
							((OptionSet) items.get(i)).getItemName());
					jsonObject.put("item_score",
							((OptionSet) items.get(i)).getItemScore() + "");
					jsonObject.put("item_remark",
							((OptionSet) items.get(i)).getItemRemark());
					jsonObject.put("item_id",
							((OptionSet) items.get(i)).getItemId());

					String[] imgPaths = ((OptionSet) items.get(i)).getImageUrls();
					if (imgPaths != null && imgPaths.length > 0) {
						List<String> imgList = new ArrayList<String>();
						for (int j = 0; j < imgPaths.length; j++) {
							// Only paths that contain the server prefix are kept, with that prefix
							// removed; local file paths are dropped. For example, the prefix
							// followed by /up/b.jpg is sent as /up/b.jpg.
							if (imgPaths[j].contains("http://server.example")) {
								imgList.add(imgPaths[j].replace(
										"http://server.example", ""));
							}
						}
						JSONArray imgArray = new JSONArray(imgList);
						Log.d("picture-array", imgArray.toString());
						// The image list is sent as JSON text in a string field.
						jsonObject.put("item_list", imgArray.toString());
					} else {
						jsonObject.put("item_list", "");
					}

					jsonList.add(jsonObject.toString());
				} catch (JSONException e) {
					// If serializing an item fails, only that item is left out of the batch.
					e.printStackTrace();
				}
			}

			JSONArray jsonArray = null;
			try {
				// The joined list text has the form [{...}, {...}], which parses as a JSON array.
				jsonArray = new JSONArray(jsonList.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If that parse fails, data is left out and the save is still sent.
			if (jsonArray != null) {
				map.put("data", jsonArray.toString());
			}

			map.put("type", "check");

			activity.response = ApiClient
					.saveNormalCheckDetail(map, "UTF-8");

			if (ResponseChecker.isStatusTrue(activity.response)) {
				activity.pictureHelper.sendEmptyMessage(43);
			} else {
				activity.pictureHelper.sendEmptyMessage(44);
			}
		}

	}
}
