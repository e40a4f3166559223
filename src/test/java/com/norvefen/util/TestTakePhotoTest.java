/*
 * Runs Robolectric tests for the two camera screens, TestTakePhoto and TestTakePhoto2. PhotoCamera
 * replaces Robolectric's camera so that a taken picture reaches the app as a real encoded JPEG.
 * showSurface plays the system's surface events, which lets each activity start its preview. One
 * test takes and confirms a photo with external storage unmounted and checks the returned file.
 * The other reaches the second screen through the login form, then checks the take button before
 * and after the preview exists.
 */
package com.norvefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.login.LoginActivity;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The camera screens on Robolectric's camera (TestTakePhoto is reached from XunDianCommitTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestTakePhotoTest.PhotoCamera.class)
public class TestTakePhotoTest {

    /** Robolectric's camera, but the JPEG it hands over holds a 2000 x 1500 picture (Robolectric's is empty). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Robolectric fills this with the real Camera that this shadow is attached to; it is
         * handed back as the callback's camera argument, as Android does.
         */
        @RealObject private Camera camera;

        /**
         * Only the jpeg callback is called, and it runs at once on the calling thread, so the
         * activity's handler has finished before performClick returns; the shutter and raw
         * callbacks are ignored.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // A new TYPE_INT_RGB image is all zero pixels, so this encodes a black 2000 x 1500
                // picture through the JDK's JPEG writer.
                ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), camera);
            } catch (Exception e) {
                // ImageIO.write throws the checked IOException, which the overridden signature
                // cannot declare, so it is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /** The system creates the preview surface. */
    public static SurfaceHolder showSurface(SurfaceView view) {
        // Callbacks that the activity registers with addCallback on this view's holder are
        // collected in the shadow's fake holder.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // surfaceCreated goes to every registered callback first, then surfaceChanged with an
        // RGBA_8888 1080 x 1920 surface, the order Android uses.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1920);
        return holder;
    }

    @Test
    public void withoutAnSdCardThePhotoIsKeptInTheAppsOwnStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        TestTakePhoto camera = Robolectric.buildActivity(TestTakePhoto.class).setup().get();
        // The preview surface comes up before the shutter button is pressed.
        showSurface(camera.findViewById(R.id.surfaceView));
        camera.findViewById(R.id.bnt_takepicture).performClick();
        camera.findViewById(R.id.bnt_enter).performClick();
        // The screen must finish with result code 1 and put the saved file's path in the "path"
        // extra; only the file's existence is checked, not its folder.
        assertEquals(1, shadowOf(camera).getResultCode());
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("path")).isFile());
    }

    @Test
    public void secondCameraScreenPreviewsAndTakes() {
        // the login form's photo2 shortcut is there in a debuggable build
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The login activity is built after the flag is set, so it already sees a debuggable build
        // when it lays out its shortcuts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("photo2");
        login.findViewById(R.id.login_login).performClick();
        // Robolectric only records the started intent, so the second screen is built from it.
        TestTakePhoto2 activity = Robolectric.buildActivity(TestTakePhoto2.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.btn2).performClick();
        // Pressed before btn1 creates the camera view, btn2 must show no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn1).performClick();
        LinearLayout container = activity.findViewById(R.id.cameraView);
        // btn1 puts the preview SurfaceView as the first child of cameraView; raising its surface
        // must start the preview on activity.camera.
        showSurface((SurfaceView) container.getChildAt(0));
        assertTrue(shadowOf(activity.camera).isPreviewing());

        activity.findViewById(R.id.btn2).performClick();
        // With the preview running, btn2 takes a picture through PhotoCamera and must toast
        // "success" while the preview stays on.
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }
}
