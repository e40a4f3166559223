/*
 * Uploads one image file on a worker thread. The file is encoded into the img field and posted. On
 * a true status the reply is reduced to the image URL before 35 is posted; otherwise 36 is posted.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.BitmapUtil;

class PhotoUploadTask implements Runnable {
    final YSNew_PictureActivity activity;
    private final String path;

    PhotoUploadTask(YSNew_PictureActivity ysNew_PictureActivity, String filePath) {
        activity = ysNew_PictureActivity;
        path = filePath;
    }

    @Override
    public void run() {
        Map<String, String> imageMap = new HashMap<String, String>();
        imageMap.put("img", BitmapUtil.encodeImage(path));
        activity.uploadResult = ApiClient.uploadImage(imageMap, "UTF-8");
        if (ResponseChecker.isStatusTrue(activity.uploadResult)) {
            // uploadResult is reused: it first holds the raw reply and is then overwritten with
            // the parsed URL, so after 35 it holds only the URL.
            activity.uploadResult = InspectJsonParser.parseImageUrl(activity.uploadResult);
            Log.d("photoWebResult", activity.uploadResult);
            activity.handler.sendEmptyMessage(35);
        } else {
            activity.handler.sendEmptyMessage(36);
        }
    }
}
