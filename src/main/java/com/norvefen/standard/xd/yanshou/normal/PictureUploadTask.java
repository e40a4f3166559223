package com.norvefen.standard.xd.yanshou.normal;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 照片上传工作线程
 * 
 */
class PictureUploadTask implements Runnable {
	final YSNormal_PictureActivity activity;
	private final String path;

	PictureUploadTask(YSNormal_PictureActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	/**
	 * Uploads the file at path as Base64. On success uploadResult is replaced by the parsed image
	 * URL before 35 is sent. The handler appends that URL to the pending item.
	 */
	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("img", BitmapUtil.encodeToBase64(path));
		activity.uploadResult = ApiClient.uploadImage(map, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.uploadResult)) {
			activity.uploadResult = InspectJsonParser
					.parseImageUrl(activity.uploadResult);
			Log.d("photoWebResult", activity.uploadResult);
			activity.pictureHelper.sendEmptyMessage(35);
		} else {
			activity.pictureHelper.sendEmptyMessage(36);
		}
	}
}
