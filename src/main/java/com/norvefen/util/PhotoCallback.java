/*
 * Shows a short success toast after each picture and restarts the preview, because the camera
 * stops previewing once a picture is taken.
 */
package com.norvefen.util;

import android.hardware.Camera;
import android.widget.Toast;

/**
 * TestTakePhoto2 拍照回调：提示拍照结果并恢复预览，以便继续拍。
 */
class PhotoCallback implements Camera.PictureCallback {

    final TestTakePhoto2 activity;

    PhotoCallback(TestTakePhoto2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
        camera.startPreview();
    }
}
