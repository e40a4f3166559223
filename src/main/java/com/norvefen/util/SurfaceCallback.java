/*
 * Lets TestTakePhoto's surface manage the camera held in the activity's shared camera field.
 * Creating the surface opens and attaches the camera, a change starts the preview, and destroying
 * it stops, releases and clears the camera. Setting the field back to null lets later callbacks
 * and the activity tell that no camera is open.
 */
package com.norvefen.util;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * TestTakePhoto 的预览：画面建立时打开相机并预览到 surfaceView，销毁时释放相机。
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

    final TestTakePhoto activity;

    SurfaceCallback(TestTakePhoto activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            activity.camera = Camera.open();
            activity.camera.setPreviewDisplay(holder);
            activity.camera.setDisplayOrientation(TestTakePhoto.getDisplayRotation(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (activity.camera != null) {
            activity.camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.camera.release();
            activity.camera = null;
        }
    }
}
