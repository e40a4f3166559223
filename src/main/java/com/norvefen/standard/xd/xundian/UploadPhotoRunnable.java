/*
 * Uploads one photo off the UI thread by Base64-encoding the file at path into the img parameter.
 * activity.uploadText first holds the raw reply and then the parsed image URL. On success 35 is
 * posted, so PlanStartHandler appends that URL to the current item's photos. On failure 36 is
 * posted and uploadText keeps the raw reply.
 */
package com.norvefen.standard.xd.xundian;

import android.util.Log;

import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

class UploadPhotoRunnable implements Runnable {
    private final String path;
    private final XunDian_PlanStartActivity activity;

    UploadPhotoRunnable(XunDian_PlanStartActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("img", BitmapUtil.encodeBase64(path));
        activity.uploadText = ApiClient.uploadImage(params, "UTF-8");
        if (ResponseChecker.isStatusTrue(activity.uploadText)) {
            activity.uploadText = InspectJsonParser.parseImageUrl(activity.uploadText);
            Log.d("photoWebResult", activity.uploadText);
            // The handler appends uploadText to the current item's photos on 35.
            activity.handler.sendEmptyMessage(35);
        } else {
            activity.handler.sendEmptyMessage(36);
        }
    }
}
