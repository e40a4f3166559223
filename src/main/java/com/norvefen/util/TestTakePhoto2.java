/*
 * Full-screen camera screen with two buttons. Start clears the cameraView container and fills it
 * with a new CameraPreview built for this activity. Capture takes a picture and delivers it to a
 * PhotoCallback bound to the activity. Each press of start replaces the old preview view rather
 * than adding a second one.
 */
package com.norvefen.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norvefen.standard.res.R;

public class TestTakePhoto2 extends Activity implements android.view.View.OnClickListener {

    Camera camera = null;
    private CameraPreview preview = null;
    /**
     * One callback instance is created with the activity and reused for every capture.
     */
    private Camera.PictureCallback pictureCallback = new PhotoCallback(this);
    Button startButton = null;
    Button captureButton = null;
    LinearLayout previewContainer = null;

    @Override
    public void onClick(View v) {
        if (v == this.startButton) {
            // remove all of the previous preview layout.
            previewContainer.removeAllViews();
            // The activity is passed twice, once as the Context for the view and once as the owner
            // that CameraPreview receives.
            preview = new CameraPreview(this, this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            previewContainer.addView(preview, layoutParams);
        } else if (v == this.captureButton) {
            // camera is null until start has opened the preview; capture does nothing before that.
            if (camera != null) {
                camera.takePicture(null, null, pictureCallback);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets a translucent pixel format on the window before the layout is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.take_photo2);
        previewContainer = (LinearLayout) findViewById(R.id.cameraView);
        startButton = (Button) findViewById(R.id.btn1);
        captureButton = (Button) findViewById(R.id.btn2);
        startButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
    }
}
