/*
 * Walks one acceptance photo round trip. A form opened for check 301 hands its long-pressed group
 * to the commit screen, and that screen's first row starts the camera screen for a result. The
 * picture's saved size is checked, the result is fed back, and the path must then be stored in
 * preferences under row 0 and check 301. Committing to the test backend server must toast success,
 * finish the screen and leave the photo stored at the upload address. takePhoto drives the camera
 * through take, cancel, take again and confirm, and returns the intent it hands back.
 */
package com.norvefen.standard.xd.xundian;

import static org.junit.Assert.assertArrayEquals;
import static com.norvefen.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.yanshou.normal.YSNormalTJBDActivity;
import com.norvefen.util.BitmapUtil;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.TestTakePhoto;
import com.norvefen.util.TestTakePhotoTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import stub.backend.BackendServer;

/**
 * The xxhdpi density times the 360 dp width is what gives 1080 px, and the square picture size
 * asserted below depends on it; the shadow swaps in TestTakePhotoTest's camera class.
 */
@RunWith(RobolectricTestRunner.class)
/** On a 1080 px wide phone. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = TestTakePhotoTest.PhotoCamera.class)
public class XunDianCommitTest {

    /** Takes, cancels, takes again and keeps a picture on the camera screen; returns what it hands back. */
    private static Intent takePhoto(Intent start) {
        TestTakePhoto camera = Robolectric.buildActivity(TestTakePhoto.class, start).setup().get();
        // Shows the preview surface before any button is pressed, so each capture runs against a
        // surface that is already shown.
        TestTakePhotoTest.showSurface(camera.findViewById(R.id.surfaceView));
        camera.findViewById(R.id.bnt_takepicture).performClick();
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.bnt_enter).getVisibility());
        // Cancelling after a capture must bring the capture button back, which is what allows the
        // second take.
        camera.findViewById(R.id.bnt_cancel).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.bnt_takepicture).getVisibility());
        camera.findViewById(R.id.bnt_takepicture).performClick();
        camera.findViewById(R.id.bnt_enter).performClick();
        assertTrue(camera.isFinishing());
        // Result code 1 is checked here and replayed unchanged by receiveResult in the test, so
        // the two must change together.
        assertEquals(1, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent();
    }

    @Test
    public void groupItemsTakePhotosPerRowAndTheCommitResultShows() throws Exception {
        // External storage is marked mounted because the picture is written to a file whose path
        // is decoded below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running for later tests.
        BackendServer server = TestBackend.start();
        try {
            YSNormalTJBDActivity form = Robolectric.buildActivity(YSNormalTJBDActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), YSNormalTJBDActivity.class).putExtra("check_id", 301))
                    .setup().get();
            ListView groups = form.findViewById(android.R.id.list);
            TestBackend.waitUntil(() -> groups.getAdapter() != null);
            // A long press on group 0 is what starts the commit screen; the intent it started is
            // replayed to build that screen.
            groups.getOnItemLongClickListener().onItemLongClick(groups, null, 0, 0);
            XunDianCommit activity = Robolectric.buildActivity(XunDianCommit.class,
                    shadowOf(form).getNextStartedActivity()).setup().get();
            assertEquals("提交验收资料", activity.titleView.getText().toString());
            // The adapter appears asynchronously, so the test polls for it before counting rows.
            TestBackend.waitUntil(() -> activity.listView.getAdapter() != null);
            assertEquals(2, activity.listView.getAdapter().getCount());
            View row = activity.listView.getAdapter().getView(0, null, activity.listView);
            assertEquals("招牌", text(row, R.id.item_bd_name));
            assertEquals("招牌完整清洁", text(row, R.id.item_bd_description));

            row.findViewById(R.id.item_bd_photo).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            // The first row's photo request uses request code 0, and the stored path is later
            // looked up under row 0 as well.
            assertEquals(0, camera.requestCode);
            Intent photo = takePhoto(camera.intent);
            // A 1000 x 750 picture (the camera's, scaled) on a 1080 px wide screen gives a 750 px square.
            BitmapFactory.Options saved = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // returns no bitmap.
            saved.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getStringExtra("path"), saved);
            assertEquals("750x750", saved.outWidth + "x" + saved.outHeight);
            // Feeding the camera result back with code 1 is what makes the commit screen record
            // the path in preferences.
            shadowOf(activity).receiveResult(camera.intent, 1, photo);
            assertArrayEquals(new String[] {photo.getStringExtra("path")}, PreferenceHelper.getPicPaths(activity, 0, 301));

            // Resetting clears the camera's earlier success toast, so the wait below ends only on
            // the commit's toast.
            ShadowToast.reset();
            activity.findViewById(R.id.xd_cmmt_commit).performClick();
            TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            // The row's photo was filed with the check as the stand-in's first upload.
            assertEquals(750, BitmapUtil.loadBitmap("http://server.example/upload/1.jpg").getWidth());
        } finally {
            server.stop();
        }
    }
}
