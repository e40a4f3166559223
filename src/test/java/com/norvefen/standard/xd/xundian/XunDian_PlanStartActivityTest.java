/*
 * Tests the plan start screen, where each inspection item has a photo strip and the visit is
 * signed in and out. setUp registers MediaScanner under the MediaStore authority and signs in a
 * builder, and deletePhotos removes what the camera flow wrote. open waits for the photo adapter,
 * strip runs the looper and returns one item's cells, and click resets the toast, taps a view and
 * returns the toast it produces. The tests cover adding and deleting photos with the result saved
 * on the server, the 20-photo limit, the example image, sign-in before sign-out with a location,
 * and what sign-out requires.
 */
package com.norvefen.standard.xd.xundian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.norvefen.MediaScanner;
import com.norvefen.TestBackend;
import com.norvefen.network.ApiClient;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.yanshou.normal.YSNormal_ShowImageActivity;
import com.norvefen.util.PreferenceHelper;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XunDian_PlanStartActivityTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Before
    public void setUp() throws Exception {
        // Registering MediaScanner under MediaStore's authority gives the screen's media-store
        // calls a provider to reach during the tests.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        XunDianMenuActivityTest.signIn("builder");
    }

    @After
    public void deletePhotos() {
        // the screen's camera folder, under the working directory
        File dir = new File("mnt/sdcard/DCIM/Camera");
        // listFiles runs only when the folder exists, so a test that took no photo deletes
        // nothing.
        for (File photo : dir.exists() ? dir.listFiles() : new File[0]) {
            photo.delete();
        }
        // Walks up four levels, Camera, DCIM, sdcard and mnt, deleting each in turn; File.delete
        // returns false for a folder that is not empty, so such a folder is kept.
        for (int i = 0; i < 4; i++, dir = dir.getParentFile()) {
            dir.delete();
        }
    }

    /** Plan start as the plan's screen opens it, once its items and photos are shown. */
    private static XunDian_PlanStartActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunDian_PlanStartActivity.class).putExtra("id", id);
        XunDian_PlanStartActivity start = Robolectric.buildActivity(XunDian_PlanStartActivity.class, intent).setup().get();
        // A non-null photoAdapter is the signal that the items and their photos have loaded.
        TestBackend.waitUntil(() -> start.photoAdapter != null);
        return start;
    }

    /** The cells of an item's photo strip: its photos, then the add cell. */
    private static ViewGroup strip(XunDian_PlanStartActivity start, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // row is the item's position in photoList, and TestBackend.strip takes the container of
        // cells out of that row.
        return TestBackend.strip(start.photoList.getChildAt(row));
    }

    private static String click(XunDian_PlanStartActivity start, int id) throws Exception {
        // Clearing first makes the wait end on this click's toast, not on an older one.
        ShadowToast.reset();
        start.findViewById(id).performClick();
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void photosAreTakenSavedAndDeleted() throws Exception {
        XunDian_PlanStartActivity start = open(101);
        // Item 0 of plan 101 starts with one saved photo and the add cell, and the photo cell
        // holds a loaded bitmap.
        assertEquals(2, strip(start, 0).getChildCount());
        assertTrue(((ImageView) strip(start, 0).getChildAt(0).findViewById(R.id.ys_hor_item_iv)).getDrawable() instanceof BitmapDrawable);
        // a camera that answers OK but wrote no photo adds none
        strip(start, 0).getChildAt(1).findViewById(R.id.ys_hor_item_iv).performClick();
        TestBackend.noPhoto(start);
        // Still two cells: a camera result of OK with no file written must not add an empty photo.
        assertEquals(2, strip(start, 0).getChildCount());
        strip(start, 0).getChildAt(1).findViewById(R.id.ys_hor_item_iv).performClick();
        // the camera app writes the photo where it was asked to
        TestBackend.takePhoto(start);
        TestBackend.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The save toast marks the photo as stored, and the new photo makes three cells.
        assertEquals(3, strip(start, 0).getChildCount());

        // a long press shows the delete marks; delete the new photo
        strip(start, 0).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performLongClick();
        ShadowToast.reset();
        // Cell 1 is the photo just taken, which sits after the existing one and before the add
        // cell.
        strip(start, 0).getChildAt(1).findViewById(R.id.ys_hor_item_del).performClick();
        TestBackend.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, strip(start, 0).getChildCount());
        Map<String, String> params = new HashMap<>();
        params.put("member_id", "6");
        params.put("inspect_id", "101");
        // Reads the inspection back from the server for member 6 and plan 101: only the original
        // shop photo must remain, and no upload path may appear.
        String saved = ApiClient.getStartInspect(params, "UTF-8");
        // The expected text keeps JSON's escaped slashes because the raw reply text is searched.
        assertTrue(saved, saved.contains("\"item_list\":[\"\\/inspect\\/shop.jpg\"]"));
        assertFalse(saved, saved.contains("upload"));
    }

    @Test
    public void fullItemRefusesPhotosAndExampleOpens() throws Exception {
        XunDian_PlanStartActivity start = open(103);
        ViewGroup full = strip(start, 1);
        // The second item of plan 103 holds 20 photos plus the add cell, so tapping cell 20 must
        // be refused with a toast and start no camera.
        assertEquals(21, full.getChildCount());
        full.getChildAt(20).findViewById(R.id.ys_hor_item_iv).performClick();
        assertEquals("已存满20张图片，请删除后再添加", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).peekNextStartedActivity());

        start.photoList.getChildAt(0).findViewById(R.id.ys_item_picture_example).performClick();
        Intent example = shadowOf(start).getNextStartedActivity();
        assertEquals(YSNormal_ShowImageActivity.class.getName(), example.getComponent().getClassName());
        // The example button passes the item id as a string extra, so "1" and not the number 1 is
        // checked.
        assertEquals("1", example.getStringExtra("itemId"));
    }

    @Test
    public void signInThenOutReturnsToMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a last known GPS fix are set before the screen opens, so its location
        // lookup has a position to store.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        XunDian_PlanStartActivity start = open(103);
        TestBackend.waitUntil(() -> !PreferenceHelper.getLocation(start).isEmpty());

        // Sign-out before sign-in is refused; signing in and then out returns to the menu and
        // finishes the screen.
        assertEquals("请先签到", click(start, R.id.xundian_planstart_btnOff));
        assertEquals("签到成功!", click(start, R.id.xundian_planstart_btnOn));
        assertEquals("签退成功!", click(start, R.id.xundian_planstart_btnOff));
        assertEquals(XunDianMenuActivity.class, TestBackend.nextScreen(start));
        assertTrue(start.isFinishing());

        // once the screen is gone, its 10 s location scan stops
        start.onDestroy();
        // With the stored location cleared, any scan still running would write it again and fail
        // the final check.
        PreferenceHelper.setLocation(start, "");
        // Advancing 11 s covers one full 10 s period; the real sleep and the second idle give a
        // background location callback time to post and run if one were still scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceHelper.getLocation(start));
    }

    @Test
    public void signOutNeedsEveryPhotoAndTheReport() throws Exception {
        // Plan 101 still has an item without a photo, so sign-out is refused for that reason
        // first.
        assertEquals("有照片没添加", click(open(101), R.id.xundian_planstart_btnOff));
        XunDian_PlanStartActivity start = open(103);
        assertEquals("门店整洁", ((EditText) start.findViewById(R.id.xundian_planstart_note)).getText().toString());
        ((EditText) start.findViewById(R.id.xundian_planstart_note)).setText(" ");
        assertEquals("请填写巡店报告!", click(start, R.id.xundian_planstart_btnOff));
    }
}
