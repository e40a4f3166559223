package com.norvefen.util;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Passed as the JPEG callback of takePicture, so data holds compressed image bytes.
 */
final class PhotoTakenCallback implements Camera.PictureCallback {

    final TestTakePhoto photo;

    PhotoTakenCallback(TestTakePhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera arg1) {
        try {
            // The bytes are kept under "bytes" for the enter button. Setting photoTaken to 1 makes
            // the back key act as cancel.
            photo.photoBundle = new Bundle();
            photo.photoBundle.putByteArray("bytes", data);
            Toast.makeText(photo.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
            photo.takePictureButton.setVisibility(View.INVISIBLE);
            photo.cancelButton.setVisibility(View.VISIBLE);
            photo.enterButton.setVisibility(View.VISIBLE);
            photo.photoTaken = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
