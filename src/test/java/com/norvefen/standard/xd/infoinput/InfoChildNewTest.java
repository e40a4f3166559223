/*
 * Drives the competitor-entry screen (InfoChildNew) through its photo strip against the backend
 * data. Each test signs in, opens the screen from the info menu and waits for the draft's pictures
 * to load. It then takes photos through the shadow camera, with MediaScanner answering the
 * MediaStore provider, and checks the draft's item_list stored on the server. Two tests build a
 * reload task before the upload's answer and run it after, to pin the order in which the answers
 * arrive.
 */
package com.norvefen.standard.xd.infoinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.norvefen.MediaScanner;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoChildNewTest {

    @Rule
    public TemporaryFolder camera = new TemporaryFolder();

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Before
    public void setUpCamera() {
        // Registered before every test, so that calls the screen makes to MediaStore.AUTHORITY get
        // MediaScanner's file Uri answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** Opens 竞品上报 from the info menu; returns the entry screen's controller once its draft's photo strip shows. */
    private static ActivityController<InfoChildNew> open() throws Exception {
        InfoMenuActivity menu = Robolectric.buildActivity(InfoMenuActivity.class).setup().get();
        // Row 0 of the menu starts the entry screen. The started intent is consumed and used to
        // build the screen, so its extras reach it.
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        ActivityController<InfoChildNew> screen = Robolectric.buildActivity(InfoChildNew.class, next).setup();
        // pictureAdapter being set marks that the draft's photo list has been loaded into the
        // strip.
        TestBackend.waitUntil(() -> screen.get().pictureAdapter != null);
        return screen;
    }

    /** Runs the main looper's tasks one at a time until the upload's answer (handler 75) has added the photo's path. */
    private static void untilTheUploadAnswers(InfoChildNew entry) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Tasks run one at a time, rather than by idling, so the loop stops right after the
        // upload's answer grows picturePaths from 1 to 2. Later posted tasks stay queued, and the
        // 100 rounds bound the wait.
        for (int i = 0; i < 100 && entry.picturePaths.length == 1; i++) {
            if (main.isIdle()) {
                Thread.sleep(50);
            } else {
                main.runOneTask();
            }
        }
        assertEquals(2, entry.picturePaths.length);
    }

    private static ViewGroup strip(InfoChildNew entry) {
        return (ViewGroup) entry.pictureList.getChildAt(0);
    }

    private static View cell(InfoChildNew entry, int i, int id) {
        return strip(entry).getChildAt(i).findViewById(id);
    }

    private JSONObject draft(String memberId) throws Exception {
        // Drafts are stored on the server per member id: "5" for inspector and "6" for builder.
        return backend.server.data.getJSONObject("other").getJSONObject("drafts").getJSONObject(memberId);
    }

    /** The photo paths of a draft or filed entry, space-separated. */
    private static String photos(JSONObject entry) throws Exception {
        JSONArray items = entry.getJSONArray("item_list");
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            // A space goes only between paths, so ["a","b"] gives "a b" and an empty list gives
            // "".
            paths.append(i == 0 ? "" : " ").append(items.getString(i));
        }
        return paths.toString();
    }

    @Test
    public void draftPhotosAreAddedDeletedAndCommitted() throws Exception {
        TestBackend.signIn("inspector", "123456");
        InfoChildNew entry = open().get();
        // The inspector's draft starts with one photo, plus the add cell at index 1.
        assertEquals(2, strip(entry).getChildCount());

        // a camera folder not made yet, so the system hands the camera the file Uri as it is
        entry.photoDir = new File(camera.getRoot(), "DCIM").getPath();
        // The last cell is the add cell, and clicking it starts the capture.
        cell(entry, 1, R.id.ys_hor_item_iv).performClick();
        IntentForResult shot = shadowOf(entry).getNextStartedActivityForResult();
        TestBackend.writeJpeg(TestBackend.output(shot.intent));
        shadowOf(entry).receiveResult(shot.intent, Activity.RESULT_OK, null);
        TestBackend.waitUntil(() -> strip(entry).getChildCount() == 3);
        // The upload appends the new server path after the photo the draft already had.
        assertEquals("/upload/head/default.jpg /upload/1.jpg", photos(draft("5")));

        // A long click reveals the delete control on cell 0, and the click that follows removes
        // that photo from the draft.
        cell(entry, 0, R.id.ys_hor_item_iv).performLongClick();
        cell(entry, 0, R.id.ys_hor_item_del).performClick();
        TestBackend.waitUntil(() -> strip(entry).getChildCount() == 2);
        assertEquals("/upload/1.jpg", photos(draft("5")));

        // The brand is checked before the remark, and each empty field stops the commit with its
        // own toast.
        entry.commitButton.performClick();
        assertEquals("请填写品牌名称", ShadowToast.getTextOfLatestToast());
        entry.titleInput.setText("鲜果坊");
        entry.commitButton.performClick();
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        entry.noteInput.setText("对面新开一家");
        entry.commitButton.performClick();
        TestBackend.waitUntil(entry::isFinishing);
        assertEquals("新增竞品-提交成功!", ShadowToast.getTextOfLatestToast());
        // A committed entry lands in other.finished with its brand, remark and remaining photos.
        JSONObject filed = backend.server.data.getJSONObject("other").getJSONArray("finished").getJSONObject(0);
        assertEquals("鲜果坊 对面新开一家 /upload/1.jpg", filed.getString("brand") + " "
                + filed.getString("remark") + " " + photos(filed));
    }

    @Test
    public void aReloadWhileAnUploadAnswersDecodesThePathsItWasStartedFor() throws Exception {
        TestBackend.signIn("inspector", "123456");
        InfoChildNew entry = open().get();
        entry.photoDir = new File(camera.getRoot(), "DCIM").getPath();
        cell(entry, 1, R.id.ys_hor_item_iv).performClick();
        TestBackend.takePhoto(entry);
        // the reload of the draft's one photo starts (handler 71), then the upload answers (handler 75)
        PictureDecodeTask reload = new PictureDecodeTask(entry);
        untilTheUploadAnswers(entry);
        // The reload was built before the upload answered and runs only after it. The strip must
        // still reach three cells, and the draft must keep both photos.
        reload.run();
        TestBackend.waitUntil(() -> strip(entry).getChildCount() == 3);
        assertEquals("/upload/head/default.jpg /upload/1.jpg", photos(draft("5")));
    }

    @Test
    public void aReloadOnReturnFromTheCameraThatAnswersAfterTheUploadKeepsThePhoto() throws Exception {
        TestBackend.signIn("inspector", "123456");
        ActivityController<InfoChildNew> screen = open();
        InfoChildNew entry = screen.get();
        entry.photoDir = new File(camera.getRoot(), "DCIM").getPath();
        cell(entry, 1, R.id.ys_hor_item_iv).performClick();
        // The screen is paused and stopped while the camera is up, then restarted. The result
        // arrives before resume, in the order of a return from another app.
        screen.pause().stop();
        Intent shot = shadowOf(entry).getNextStartedActivityForResult().intent;
        TestBackend.writeJpeg(TestBackend.output(shot));
        screen.restart();
        shadowOf(entry).receiveResult(shot, Activity.RESULT_OK, null);
        screen.resume();
        // the draft's reload starts on resume, then the upload answers (handler 75), then the reload answers
        ListFetchTask reload = new ListFetchTask(entry);
        untilTheUploadAnswers(entry);
        reload.run();
        TestBackend.waitUntil(() -> strip(entry).getChildCount() == 3);
        assertEquals("/upload/head/default.jpg /upload/1.jpg", photos(draft("5")));
    }

    @Test
    public void emptyDraftOffersTheCameraAndTwentyPhotosAreTheLimit() throws Exception {
        TestBackend.signIn("builder", "123456");
        InfoChildNew entry = open().get();
        // The builder's draft has no photos, so the add cell is at index 0.
        assertEquals(1, strip(entry).getChildCount());
        cell(entry, 0, R.id.ys_hor_item_iv).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(entry).getNextStartedActivityForResult().intent.getAction());

        JSONArray full = new JSONArray();
        for (int i = 0; i < 20; i++) {
            full.put("/upload/head/default.jpg");
        }
        // Twenty paths are written into the stored draft, and reopening the screen loads them.
        draft("6").put("item_list", full);
        InfoChildNew fullEntry = open().get();
        // Clearing the started intents means the null check below sees only what the click
        // started.
        shadowOf(fullEntry).clearNextStartedActivities();
        // With twenty photos the add cell is at index 20. Clicking it only shows the limit toast
        // and starts no camera.
        cell(fullEntry, 20, R.id.ys_hor_item_iv).performClick();
        assertEquals("已存满20张图片，请删除后再添加", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fullEntry).getNextStartedActivity());
    }
}
