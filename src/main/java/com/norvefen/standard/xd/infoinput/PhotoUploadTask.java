/*
 * Encodes a local image file, uploads it on a worker thread and stores the result in
 * owner.photoUrl for InfoChildNew. photoUrl holds the raw response until a true status replaces it
 * with the parsed image URL; message 75 then has the handler append that URL to the picture list
 * and call upload, while 76 only logs.
 */
package com.norvefen.standard.xd.infoinput;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;
import com.norvefen.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

class PhotoUploadTask implements Runnable {
    private final InfoChildNew owner;
    private final String imagePath;

    PhotoUploadTask(InfoChildNew owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("img", BitmapUtil.encodeImage(imagePath));
        owner.photoUrl = ApiClient.uploadImage(params, "UTF-8");
        if (ResponseChecker.isStatusTrue(owner.photoUrl)) {
            owner.photoUrl = InspectJsonParser.parseImageUrl(owner.photoUrl);
            Log.d("photoWebResult", owner.photoUrl);
            owner.pictureHelper.sendEmptyMessage(75);
        } else {
            owner.pictureHelper.sendEmptyMessage(76);
        }
    }
}
