package com.norvefen.util;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * TestTakePhoto 的预览：画面建立时打开相机并预览到 surfaceView，销毁时释放相机。
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

    final TestTakePhoto photo;

    SurfaceCallback(TestTakePhoto photo) {
        this.photo = photo;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            photo.camera = Camera.open();
            photo.camera.setPreviewDisplay(holder);
            photo.camera.setDisplayOrientation(TestTakePhoto.getDisplayRotation(photo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (photo.camera != null) {
            photo.camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (photo.camera != null) {
            photo.camera.stopPreview();
            photo.camera.release();
            photo.camera = null;
        }
    }
}
