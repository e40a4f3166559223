/*
 * Receives the picture bytes from a capture that TestTakePhoto starts and stores them in the
 * activity's photoBundle under "bytes". It then swaps the capture button for the enter and cancel
 * buttons and sets photoTaken to 1. TestTakePhoto's enter handler later reads the bytes back.
 */
package com.norvefen.util;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class PhotoTakenCallback implements Camera.PictureCallback {

    final TestTakePhoto activity;

    PhotoTakenCallback(TestTakePhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            // A new Bundle replaces any earlier one, so only the latest capture is kept.
            activity.photoBundle = new Bundle();
            activity.photoBundle.putByteArray("bytes", data);
            Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
            activity.takePictureButton.setVisibility(View.INVISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.enterButton.setVisibility(View.VISIBLE);
            activity.photoTaken = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
