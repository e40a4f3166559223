package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the file at path as Base64.
 */
class DzgPhotoUploadTask implements Runnable {
	final YSNormal_DZGPictureActivity activity;
	private final String path;

	DzgPhotoUploadTask(YSNormal_DZGPictureActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("img", BitmapUtil.encodeToBase64(path));
		activity.uploadResult = ApiClient.uploadImage(map, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.uploadResult)) {
			// On success uploadResult is overwritten with the parsed image URL before 35 is sent.
			// The handler appends that URL to the pending item's values.
			activity.uploadResult = InspectJsonParser
					.parseImageUrl(activity.uploadResult);
			Log.d("photoWebResult", activity.uploadResult);
			activity.pictureHelper.sendEmptyMessage(35);
		} else {
			activity.pictureHelper.sendEmptyMessage(36);
		}
	}
}
