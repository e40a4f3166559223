/*
 * Gives TestTakePhoto2 a preview surface that manages the camera held in the activity's shared
 * camera field. surfaceCreated opens the camera and attaches the holder, surfaceChanged starts the
 * preview, and surfaceDestroyed stops, releases and clears it. The later steps check the field for
 * null, so a failed open skips the preview quietly.
 */
package com.norvefen.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * TestTakePhoto2 的相机预览：画面建立时打开相机并赋给 activity.camera，销毁时释放。
 */
class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final TestTakePhoto2 activity;

    CameraPreview(Context context, TestTakePhoto2 activity) {
        super(context);
        this.activity = activity;
        // Registering itself as the callback is what makes the three surface methods below run.
        getHolder().addCallback(this);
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
