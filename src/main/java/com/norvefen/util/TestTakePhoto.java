/*
 * Full-screen camera activity that previews on a SurfaceView, captures a picture, and on
 * confirmation writes a square JPEG crop to storage. It returns the file path as the activity
 * result. initViews sizes two shade bars so the clear band between them is a screenWidth square,
 * wires three buttons to onClick, and registers SurfaceCallback on the preview surface. Capture
 * and cancel act only while the camera field is non-null. A capture hands its bytes to
 * PhotoTakenCallback, which fills photoBundle and sets photoTaken. Enter then saves to external
 * storage when it is mounted, or to internal files otherwise, and finishes; cancel and the back
 * key return to the preview.
 */
package com.norvefen.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvefen.standard.res.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestTakePhoto extends Activity implements View.OnClickListener {

    private SurfaceView surfaceView;
    private FrameLayout topShade, bottomShade;
    private WindowManager windowManager;
    private int screenWidth, screenHeight;
    Button takePictureButton, enterButton, cancelButton;

    /**
     * Maps display rotation to degrees: ROTATION_0 gives 90, ROTATION_180 gives 270 and
     * ROTATION_270 gives 180; ROTATION_90 matches no case and gives 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 270;
                break;
            case Surface.ROTATION_270:
                rotation = 180;
                break;
        }
        return rotation;
    }

    Camera camera;
    Camera.Parameters cameraParameters = null;
    /**
     * Starts and ends with a slash because it is joined by plain string concatenation both before
     * and after.
     */
    private String savePath = "/finger/";

    public static boolean isSdCardMounted() {
        // 校验当前SD卡状态
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return true;
        return false;
    }

    private void initViews() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        topShade = (FrameLayout) this.findViewById(R.id.fra_shade_top);
        bottomShade = (FrameLayout) this.findViewById(R.id.fra_shade_bottom);
        RelativeLayout.LayoutParams shadeTopLayoutParams = (RelativeLayout.LayoutParams) topShade
                .getLayoutParams();
        shadeTopLayoutParams.width = screenWidth;
        // Each shade takes half the height left over by a screenWidth square: on a 1080×1920
        // screen, (1920 − 1080) / 2 = 420 px top and bottom.
        shadeTopLayoutParams.height = (screenHeight - screenWidth) / 2;
        topShade.setLayoutParams(shadeTopLayoutParams);
        // An alpha of 200 out of 255 leaves the bars mostly opaque so that the square stands out.
        topShade.getBackground().setAlpha(200);
        RelativeLayout.LayoutParams shadeBottomLayoutParams = (RelativeLayout.LayoutParams) bottomShade
                .getLayoutParams();
        shadeBottomLayoutParams.width = screenWidth;
        shadeBottomLayoutParams.height = (screenHeight - screenWidth) / 2;
        bottomShade.setLayoutParams(shadeBottomLayoutParams);
        bottomShade.getBackground().setAlpha(200);
        takePictureButton = (Button) findViewById(R.id.bnt_takepicture);
        enterButton = (Button) findViewById(R.id.bnt_enter);
        cancelButton = (Button) findViewById(R.id.bnt_cancel);
        // Only the capture button shows at first; PhotoTakenCallback swaps in enter and cancel
        // after a picture is taken.
        takePictureButton.setVisibility(View.VISIBLE);
        enterButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        takePictureButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setFixedSize(150, 150); // setting preview size.
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
    }

    /**
     * Decodes twice: first only the bounds, then at a power-of-two sample size chosen so both
     * sides end at most 1000 px. For 4000×3000, scale 1 still leaves 2000 and scale 2 leaves
     * 1000×750, so inSampleSize is 4.
     */
    private Bitmap decodeScaledBitmap(byte[] bits) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bits, 0, bits.length, options);
        int scale = 0;
        while ((options.outWidth >> scale) > 1000 || (options.outHeight >> scale) > 1000)
            scale++;
        options.inSampleSize = (int) Math.pow(2, scale); // scaling
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bits, 0, bits.length, options);
    }

    // 保存到SD卡
    public void saveToExternalStorage(byte[] bits) throws IOException {
        Bitmap scaledBitmap = decodeScaledBitmap(bits);
        // The crop is a screenWidth square taken from the top-left corner, no larger than the
        // decoded bitmap's shorter side.
        int side = Math.min(screenWidth, Math.min(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
        Bitmap bmp = Bitmap.createBitmap(scaledBitmap, 0, 0, side, side);
        String fileName = null;
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is the current time to the second, so saves within the same second get the same
        // file name.
        fileName = formatter.format(date) + ".png";
        File fileFolder = new File(Environment.getExternalStorageDirectory() + savePath);
        if (!fileFolder.exists()) {
            // 如果目录不存在，则创建一个目录
            fileFolder.mkdir();
        }
        File jpgFile = new File(fileFolder, fileName);
        FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); // 将位图信息写进文件输出流
        outputStream.flush();
        outputStream.close();
        Intent intent = new Intent();
        intent.putExtra("path", Environment.getExternalStorageDirectory() + savePath + fileName);
        // Result code 1 carries the absolute file path in the "path" extra; the caller receives it
        // once onClick calls finish().
        this.setResult(1, intent);
    }

    // 没有SD卡时保存到应用自己的内部存储
    public void saveToRootStorage(byte[] bits) throws IOException {
        Bitmap scaledBitmap = decodeScaledBitmap(bits);
        int side = Math.min(screenWidth, Math.min(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
        Bitmap bmp = Bitmap.createBitmap(scaledBitmap, 0, 0, side, side);
        String fileName = null;
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        fileName = formatter.format(date) + ".png";
        File fileFolder = new File(getFilesDir() + savePath);
        if (!fileFolder.exists()) {
            // 如果目录不存在，则创建一个目录
            fileFolder.mkdir();
        }
        File jpgFile = new File(fileFolder, fileName);
        FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); // 将位图信息写进文件输出流
        outputStream.flush();
        outputStream.close();
        Intent intent = new Intent();
        intent.putExtra("path", getFilesDir() + savePath + fileName);
        this.setResult(1, intent);
    }

    /**
     * Null until PhotoTakenCallback stores a capture; enter checks it before saving.
     */
    Bundle photoBundle = null;
    /**
     * 1 after a capture and 0 while previewing; the back key uses it to choose between returning
     * to the preview and leaving.
     */
    int photoTaken = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_takepicture:
                if (camera != null) {
                    camera.takePicture(null, null, new PhotoTakenCallback(this));
                }
                break;
            case R.id.bnt_enter:
                // Pressing enter before any capture only shows a toast, and the activity stays
                // open.
                if (photoBundle == null) {
                    Toast.makeText(this.getApplicationContext(), "bundle null",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        if (isSdCardMounted()) {
                            saveToExternalStorage(photoBundle.getByteArray("bytes"));
                        } else {
                            saveToRootStorage(photoBundle.getByteArray("bytes"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Finishes even if saving threw; in that case no result with a path was set.
                    TestTakePhoto.this.finish();
                }
                break;
            case R.id.bnt_cancel:
                takePictureButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                enterButton.setVisibility(View.INVISIBLE);
                if (camera != null) {
                    photoTaken = 0;
                    // takePicture stops the preview, so cancel restarts it for the next shot.
                    camera.startPreview();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.util_photo);
        initViews();
        getActionBar().hide();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
                // 按下了拍照键
                if (camera != null && event.getRepeatCount() == 0) {
                    camera.takePicture(null, null, new PhotoTakenCallback(this));
                }
                handled = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                // After a capture, back acts like cancel and returns false. Otherwise finish()
                // runs and control falls into default, so super.onKeyDown also handles the key.
                if (photoTaken != 0) {
                    cancelButton.performClick();
                    handled = false;
                    break;
                }
                finish();
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
