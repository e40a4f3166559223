package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import com.norvefen.result.ResponseChecker;
import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

class YSNewDZGUploadPhotoTask implements Runnable {
	
	final YSNewDZGPictureActivity activity;
	private final String path;

	YSNewDZGUploadPhotoTask(YSNewDZGPictureActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();

		// The image at path is encoded and sent as the "img" field. On a true status, uploadResult
		// is overwritten with the parsed image URL before code 35, which appends that URL to the
		// current group; otherwise 36 is sent.
		String newPhotoValue = BitmapUtil.encodeImage(path);
		params.put("img", newPhotoValue);
		// 调用接口
		activity.uploadResult = ApiClient.uploadImage(params, "UTF-8");
		if (ResponseChecker.isStatusTrue(activity.uploadResult)) {
			// 获取上传的url
			activity.uploadResult =InspectJsonParser.parseImageUrl(activity.uploadResult);
			Log.d("photoWebResult", activity.uploadResult);
			activity.pictureHelper.sendEmptyMessage(35);
		} else 
			activity.pictureHelper.sendEmptyMessage(36);
		}
}
