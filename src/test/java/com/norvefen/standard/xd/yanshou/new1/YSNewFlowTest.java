/*
 * Robolectric flow tests for the new1 acceptance screens, driven as a builder or a supervisor from
 * YSNewMenuActivity. Each step clicks a list row or button and then uses TestBackend.follow to
 * build the screen that the click started. This lets one test walk the whole path: menu, waiting
 * list, commit screen, picture or web screen. The backend rule keeps one server state for the
 * whole test. A commit or a saved photo therefore shows up when a list or picture screen is opened
 * again later in the same test. Photo steps use the MediaScanner provider registered before each
 * test and TestBackend's camera helpers (takePhoto, noPhoto, takePhotoRecreated).
 */
package com.norvefen.standard.xd.yanshou.new1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.norvefen.TestBackend.follow;
import static com.norvefen.TestBackend.icon;
import static com.norvefen.TestBackend.rows;
import static com.norvefen.TestBackend.strip;
import static com.norvefen.TestBackend.takePhoto;
import static com.norvefen.TestBackend.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.norvefen.MediaScanner;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.yanshou.normal.YSNormal_ShowImageActivity;
import com.norvefen.standard.xd.yanshou.normal.YSRulesWebActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YSNewFlowTest {

    /**
     * JUnit applies only public rule fields; the backend is fresh for every test, so server-side
     * changes never leak between tests.
     */
    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Before
    public void setUpCamera() {
        // Registers MediaScanner under MediaStore's authority before each test, so the camera
        // steps have a media provider to resolve against.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * Sign-in has to come first, because the menu's entries depend on the signed-in user's type
     * (builder 4 entries, supervisor 3).
     */
    private static YSNewMenuActivity menu(String user) throws Exception {
        TestBackend.signIn(user, "123456");
        return Robolectric.buildActivity(YSNewMenuActivity.class).setup().get();
    }

    /** Opens the menu entry at position. */
    private static <T extends Activity> ActivityController<T> open(YSNewMenuActivity menu, int position, Class<T> type) {
        // Clicks the row at position on the menu's list, then hands the started screen back as a
        // controller of type; a position past the list's end starts nothing.
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(position);
        return follow(menu, type);
    }

    /** Builder's waiting list: ticks "read" on the row and commits it; returns the commit screen. */
    private static YSNewCommit commitScreen(YSNewMenuActivity menu, int row) throws Exception {
        // Position 0 of the builder's menu is the waiting list (YSNewDYSActivity).
        YSNewDYSActivity waiting = open(menu, 0, YSNewDYSActivity.class).get();
        View item = rows(waiting, android.R.id.list, 2).getChildAt(row);
        // Commit stays unclickable until "read" is ticked, so the tick must come first or nothing
        // is started.
        item.findViewById(R.id.item_dys_read).performClick();
        item.findViewById(R.id.item_dys_commit).performClick();
        return follow(waiting, YSNewCommit.class).get();
    }

    @Test
    public void menuOpensTheEntriesOfTheUsersType() throws Exception {
        // users, titles and screens are parallel: index u selects one user's titles and the screen
        // each menu row opens, in row order.
        String[] users = {"builder", "supervisor"};
        List<List<String>> titles = Arrays.asList(Arrays.asList("待验收", "待整改", "已提交", "验收记录"),
                Arrays.asList("待验收", "已提交", "验收记录"));
        List<List<Class<?>>> screens = Arrays.asList(
                Arrays.asList(YSNewDYSActivity.class, YSNewDzgActivity.class, YSNewYiTiJiaoActivity.class, YSNewRecordActivity.class),
                Arrays.asList(YSNew_JL_DYS.class, YSNewYiTiJiaoActivity.class, YSNewRecordActivity.class));
        for (int u = 0; u < users.length; u++) {
            YSNewMenuActivity menu = menu(users[u]);
            ListView list = menu.findViewById(android.R.id.list);
            assertEquals(titles.get(u), texts(list, R.id.child_item_title));
            for (int i = 0; i < screens.get(u).size(); i++) {
                // Each row is clicked on the same menu instance; nextScreen takes the class that
                // this click started, so the order of clicks matches the list order.
                shadowOf(list).performItemClick(i);
                assertEquals(screens.get(u).get(i), TestBackend.nextScreen(menu));
            }
        }
    }

    @Test
    public void waitingListCommitsARowOnceTheRulesAreRead() throws Exception {
        YSNewDYSActivity waiting = open(menu("builder"), 0, YSNewDYSActivity.class).get();
        // rows is given the expected count, 2, of waiting checks for the builder.
        ListView list = rows(waiting, android.R.id.list, 2);
        assertEquals(Arrays.asList("滨江店", "西湖店"), texts(list, R.id.item_dys_title));
        assertEquals(Arrays.asList("HZ001", "HZ002"), texts(list, R.id.item_dys_yslx));

        View row = list.getChildAt(1);
        // The rules button starts its page through the application context, so the intent is read
        // from the application shadow rather than the activity's.
        row.findViewById(R.id.item_dys_yszd).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YSRulesWebActivity.class.getName(), rules.getComponent().getClassName());

        // Before any tick, commit is off even though the rules page has been opened.
        assertFalse(row.findViewById(R.id.item_dys_commit).isClickable());
        // Two taps tick and untick the box; the toast and the commit button still being off are
        // then asserted.
        row.findViewById(R.id.item_dys_read).performClick();
        row.findViewById(R.id.item_dys_read).performClick();
        assertEquals("需要先阅读《验收制度》", ShadowToast.getTextOfLatestToast());
        assertFalse(row.findViewById(R.id.item_dys_commit).isClickable());
        // A third tap ticks it again, and only now does commit start the commit screen.
        row.findViewById(R.id.item_dys_read).performClick();
        row.findViewById(R.id.item_dys_commit).performClick();
        // Row 1 is the second waiting check, id 102; the waiting list closes itself once it hands
        // off to the commit screen.
        assertEquals(102, follow(waiting, YSNewCommit.class).get().checkId);
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void commitScreenOpensItsItemsAndFormsAndEndsTheCheck() throws Exception {
        YSNewMenuActivity menu = menu("builder");
        // Row 0 of the waiting list is check 101, as the extras below show.
        YSNewCommit commit = commitScreen(menu, 0);
        ListView classes = rows(commit, android.R.id.list, 2);
        assertEquals(Arrays.asList("外观", "陈列"), texts(classes, R.id.child_item_title));
        // Class row 1 starts the picture screen with checkId 101, itemMark 2 and the class title
        // as tv_title.
        shadowOf(classes).performItemClick(1);
        Intent pictures = shadowOf(commit).getNextStartedActivity();
        assertEquals(YSNew_PictureActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(101, pictures.getIntExtra("checkId", -1));
        assertEquals(2, pictures.getIntExtra("itemMark", -1));
        assertEquals("陈列", pictures.getStringExtra("tv_title"));

        // The first form button opens an in-app web screen whose URL carries supervision=1,
        // check_id=101 and member_id=6, in that order.
        commit.findViewById(R.id.ys_startparent_write1).performClick();
        YSNewWebActivity form = follow(commit, YSNewWebActivity.class).get();
        assertEquals("http://portal.example/admin.php?r=mobile/CheckForm/index&supervision=1&check_id=101&member_id=6",
                shadowOf((WebView) form.findViewById(R.id.common_web)).getLastLoadedUrl());
        assertEquals("验收审批表", ((TextView) form.findViewById(R.id.top_title)).getText().toString());
        assertFalse(TestBackend.redirectLeavesDialogShown(form.findViewById(R.id.common_web), "http://portal.example/"));
        // The second form button starts a screen whose url has check_id but neither supervision
        // nor member_id.
        commit.findViewById(R.id.ys_startparent_write2).performClick();
        assertEquals("http://portal.example/admin.php?r=mobile/CheckForm/index&check_id=101",
                shadowOf(commit).getNextStartedActivity().getStringExtra("url"));

        // Committed once; a second commit of the same check shows the server's refusal
        for (String toast : new String[] {"提交成功!", "该验收当前不能提交"}) {
            // Resetting first means the wait below only ends on the toast raised by this
            // iteration's commit.
            ShadowToast.reset();
            commit.findViewById(R.id.ys_cmmt_commit).performClick();
            // Commit asks for confirmation; the positive button is what sends it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // The screen has already closed after the successful first commit; the second click still
        // reaches the server and gets refused.
        assertTrue(commit.isFinishing());

        // Reopened from the same menu, the committed check has left the waiting list (2 rows to 1)
        // and appears under submitted (position 2).
        YSNewDYSActivity waiting = open(menu, 0, YSNewDYSActivity.class).get();
        assertEquals(Arrays.asList("西湖店"), texts(rows(waiting, android.R.id.list, 1), R.id.item_dys_title));
        YSNewYiTiJiaoActivity submitted = open(menu, 2, YSNewYiTiJiaoActivity.class).get();
        assertEquals(Arrays.asList("滨江店", "萧山店"), texts(rows(submitted, android.R.id.list, 2), R.id.item_ytj_title));
    }

    @Test
    public void pictureScreenAddsDeletesAndNotesPhotosThenCommits() throws Exception {
        YSNewCommit commit = commitScreen(menu("builder"), 0);
        ListView classes = rows(commit, android.R.id.list, 2);
        // Class row 0 (外观) opens the picture screen titled with that class.
        shadowOf(classes).performItemClick(0);
        ActivityController<YSNew_PictureActivity> controller = follow(commit, YSNew_PictureActivity.class);
        YSNew_PictureActivity screen = controller.get();
        ListView items = rows(screen, R.id.ysnormal_picture_list, 2);
        assertEquals("外观", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        assertEquals(Arrays.asList("门头", "灯箱"), texts(items, R.id.ys_item_picture_title));
        // The 门头 strip starts with 2 children, and its first child already shows a bitmap.
        assertEquals(2, strip(items.getChildAt(0)).getChildCount());
        assertTrue(((ImageView) strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_iv)).getDrawable()
                instanceof BitmapDrawable);

        // 灯箱: a camera that leaves no photo changes nothing; then take a photo
        strip(items.getChildAt(1)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performClick();
        TestBackend.noPhoto(screen);
        strip(items.getChildAt(1)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performClick();
        takePhoto(screen);
        // The photo is added in the background, so the test polls until the strip's count changes
        // before asserting.
        TestBackend.waitUntil(() -> strip(items.getChildAt(1)).getChildCount() == 2);
        assertEquals(2, strip(items.getChildAt(1)).getChildCount());

        // 门头: delete its photo (long press shows the delete marks)
        strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performLongClick();
        strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_del).performClick();
        TestBackend.waitUntil(() -> strip(items.getChildAt(0)).getChildCount() == 1);
        assertEquals(1, strip(items.getChildAt(0)).getChildCount());

        // 门头: a note
        items.getChildAt(0).findViewById(R.id.ys_item_picture_note).performClick();
        // The note dialog is the latest dialog; its text is set and then confirmed.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.edittext_dialog_et).setText("门头已换新");
        ShadowDialog.getLatestDialog().findViewById(R.id.edittext_dialog_confirm).performClick();
        // loadingDialog is a static field of YSNew_PictureActivity, so it can be read without the
        // instance; its hiding marks the note as sent.
        TestBackend.waitUntil(() -> !YSNew_PictureActivity.loadingDialog.isShowing());

        items.getChildAt(0).findViewById(R.id.ys_item_picture_example).performClick();
        Intent example = shadowOf(screen).getNextStartedActivity();
        assertEquals(YSNormal_ShowImageActivity.class.getName(), example.getComponent().getClassName());
        // The example button starts the image screen with this item's id, "11".
        assertEquals("11", example.getStringExtra("itemId"));

        // Commit works in the background: the screen is still open right after the click and only
        // finishes once the save is done.
        screen.findViewById(R.id.ysnormal_picture_commit).performClick();
        assertFalse(screen.isFinishing());
        TestBackend.waitUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The first picture screen is fully destroyed before the same class row is opened again,
        // so the next screen is a separate instance.
        controller.pause().stop().destroy();

        // Saved: the screen opened again shows what was sent
        shadowOf(classes).performItemClick(0);
        YSNew_PictureActivity again = follow(commit, YSNew_PictureActivity.class).get();
        ListView saved = rows(again, R.id.ysnormal_picture_list, 2);
        TestBackend.waitUntil(() -> strip(saved.getChildAt(1)).getChildCount() == 2);
        assertEquals(1, strip(saved.getChildAt(0)).getChildCount());
        assertEquals(2, strip(saved.getChildAt(1)).getChildCount());
        saved.getChildAt(0).findViewById(R.id.ys_item_picture_note).performClick();
        assertEquals("门头已换新", ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.edittext_dialog_et)
                .getText().toString());
    }

    /**
     * Class row 1 (陈列) has a single item; its strip reaches 21 children, and index 20 is the one
     * clicked.
     */
    @Test
    public void pictureScreenRefusesThe21stPhoto() throws Exception {
        YSNewCommit commit = commitScreen(menu("builder"), 0);
        shadowOf(rows(commit, android.R.id.list, 2)).performItemClick(1);
        YSNew_PictureActivity screen = follow(commit, YSNew_PictureActivity.class).get();
        ListView items = rows(screen, R.id.ysnormal_picture_list, 1);
        TestBackend.waitUntil(() -> strip(items.getChildAt(0)).getChildCount() == 21);
        strip(items.getChildAt(0)).getChildAt(20).findViewById(R.id.ys_hor_item_iv).performClick();
        // With 20 photos stored, the tap only shows this toast and starts no image capture.
        assertEquals("已存满20张图片，请删除后再添加", ShadowToast.getTextOfLatestToast());
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).peekNextStartedActivity().getAction());
    }

    @Test
    public void rectificationSavesPhotosAndEndsTheReform() throws Exception {
        YSNewMenuActivity menu = menu("builder");
        // This first list's controller is kept so it can be paused and later resumed, which makes
        // it reload.
        ActivityController<YSNewDzgActivity> first = open(menu, 1, YSNewDzgActivity.class);
        ListView firstRows = rows(first.get(), android.R.id.list, 2);
        assertEquals(Arrays.asList("拱墅店", "上城店"), texts(firstRows, R.id.item_dzg_title));
        firstRows.getChildAt(0).findViewById(R.id.item_dzg_reason).performClick();
        YSNewDZGReasonWebActivity reason = follow(first.get(), YSNewDZGReasonWebActivity.class).get();
        // Pausing the first list here mirrors it going to the background while the reason page is
        // in front.
        first.pause();
        // The reason page loads the reform-reason route for check 106 and is titled 整改原因.
        assertEquals("http://inspect.acceptance.example/admin.php?r=mobile/newcheck/reformReason&check_id=106",
                shadowOf((WebView) reason.findViewById(R.id.common_web)).getLastLoadedUrl());
        assertEquals("整改原因", ((TextView) reason.findViewById(R.id.top_title)).getText().toString());
        assertFalse(TestBackend.redirectLeavesDialogShown(reason.findViewById(R.id.common_web),
                "http://inspect.acceptance.example/"));

        // Meanwhile, from the menu again: photo for 门头 of 拱墅店
        YSNewDzgActivity list = open(menu, 1, YSNewDzgActivity.class).get();
        rows(list, android.R.id.list, 2).getChildAt(0).findViewById(R.id.item_dzg_commit).performClick();
        assertTrue(list.isFinishing());
        YSNewDZGPictureActivity screen = follow(list, YSNewDZGPictureActivity.class).get();
        assertEquals("开始整改", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        ListView items = rows(screen, R.id.ysnormal_picture_list, 2);
        assertEquals(Arrays.asList("门头", "货架"), texts(items, R.id.ys_item_picture_title));
        // On this screen the 门头 strip is clicked at child 1; after a failed shot and a real one it
        // grows from 2 to 3 children.
        strip(items.getChildAt(0)).getChildAt(1).findViewById(R.id.ys_hor_item_iv).performClick();
        TestBackend.noPhoto(screen);
        strip(items.getChildAt(0)).getChildAt(1).findViewById(R.id.ys_hor_item_iv).performClick();
        takePhoto(screen);
        TestBackend.waitUntil(() -> strip(items.getChildAt(0)).getChildCount() == 3);
        assertEquals(3, strip(items.getChildAt(0)).getChildCount());

        // Saved with type=reform: opened again it shows both photos; commit ends the reform
        list = open(menu, 1, YSNewDzgActivity.class).get();
        rows(list, android.R.id.list, 2).getChildAt(0).findViewById(R.id.item_dzg_commit).performClick();
        YSNewDZGPictureActivity again = follow(list, YSNewDZGPictureActivity.class).get();
        ListView saved = rows(again, R.id.ysnormal_picture_list, 2);
        TestBackend.waitUntil(() -> strip(saved.getChildAt(0)).getChildCount() == 3);
        assertEquals(3, strip(saved.getChildAt(0)).getChildCount());
        ShadowToast.reset();
        again.findViewById(R.id.ysnormal_picture_commit).performClick();
        // Commit raises 整改已提交 in the background before the screen finishes.
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("整改已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());

        // Back on the first list, the reload shows what is left
        first.resume();
        TestBackend.waitUntil(() -> firstRows.getChildCount() == 1);
        assertEquals(Arrays.asList("上城店"), texts(firstRows, R.id.item_dzg_title));
    }

    @Test
    public void photoReachesItsItemWhenTheScreenWasRecreated() throws Exception {
        YSNewMenuActivity menu = menu("builder");
        YSNewCommit commit = commitScreen(menu, 0);
        shadowOf(rows(commit, android.R.id.list, 2)).performItemClick(0);
        ActivityController<YSNew_PictureActivity> pictures = follow(commit, YSNew_PictureActivity.class);
        // Tapping the 灯箱 image starts the camera; takePhotoRecreated delivers the photo to a
        // recreated activity.
        strip(rows(pictures.get(), R.id.ysnormal_picture_list, 2).getChildAt(1)).getChildAt(0)
                .findViewById(R.id.ys_hor_item_iv).performClick();
        // The list is read from the recreated activity, and the photo still lands on item 1 (1 to
        // 2 children).
        ListView shown = rows(TestBackend.takePhotoRecreated(pictures), R.id.ysnormal_picture_list, 2);
        TestBackend.waitUntil(() -> strip(shown.getChildAt(1)).getChildCount() == 2);
        assertEquals(2, strip(shown.getChildAt(1)).getChildCount());

        YSNewDzgActivity list = open(menu, 1, YSNewDzgActivity.class).get();
        rows(list, android.R.id.list, 2).getChildAt(0).findViewById(R.id.item_dzg_commit).performClick();
        // The reform picture screen is checked the same way: item 1's strip also goes from 1 to 2
        // children after recreation.
        ActivityController<YSNewDZGPictureActivity> reform = follow(list, YSNewDZGPictureActivity.class);
        strip(rows(reform.get(), R.id.ysnormal_picture_list, 2).getChildAt(1)).getChildAt(0)
                .findViewById(R.id.ys_hor_item_iv).performClick();
        ListView reformed = rows(TestBackend.takePhotoRecreated(reform), R.id.ysnormal_picture_list, 2);
        TestBackend.waitUntil(() -> strip(reformed.getChildAt(1)).getChildCount() == 2);
        assertEquals(2, strip(reformed.getChildAt(1)).getChildCount());
    }

    @Test
    public void pictureScreensOpenedWithoutACheckShowNoEndlessLoading() throws Exception {
        // Both picture screens are started with no check; neither may leave a loading dialog
        // showing.
        assertFalse(TestBackend.dialogShownOnScreensOpenedBare(YSNew_PictureActivity.class, YSNewDZGPictureActivity.class));
    }

    @Test
    public void submittedAndRecordListsShowTheirChecks() throws Exception {
        YSNewMenuActivity menu = menu("builder");
        // Submitted (menu position 2) holds one check; records (position 3) hold two.
        YSNewYiTiJiaoActivity submitted = open(menu, 2, YSNewYiTiJiaoActivity.class).get();
        ListView list = rows(submitted, android.R.id.list, 1);
        assertEquals(Arrays.asList("萧山店"), texts(list, R.id.item_ytj_title));
        assertEquals(Arrays.asList("张伟"), texts(list, R.id.item_ytj_tv2));

        YSNewRecordActivity records = open(menu, 3, YSNewRecordActivity.class).get();
        ListView rows = rows(records, android.R.id.list, 2);
        assertEquals(Arrays.asList("余杭店", "临平店"), texts(rows, R.id.item_ysjg_title));
        // The pass/fail icon of each record row follows the row order: pass2 for the first, fail2
        // for the second.
        int[] icons = {R.drawable.pass2, R.drawable.fail2};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], icon(rows.getChildAt(i).findViewById(R.id.item_ysjg_imgpass)));
        }
    }

    @Test
    public void supervisorOpensTheFormOfAWaitingCheck() throws Exception {
        // For the supervisor, menu position 0 is YSNew_JL_DYS; unlike the builder's list it stays
        // open after commit.
        YSNew_JL_DYS waiting = open(menu("supervisor"), 0, YSNew_JL_DYS.class).get();
        View row = rows(waiting, android.R.id.list, 2).getChildAt(0);
        row.findViewById(R.id.item_dys_read).performClick();
        row.findViewById(R.id.item_dys_commit).performClick();
        assertFalse(waiting.isFinishing());
        YSNew_JL_WebActivity form = follow(waiting, YSNew_JL_WebActivity.class).get();
        WebView web = form.findViewById(R.id.common_web);
        // The supervisor's form URL has member_id=7 before check_id, the reverse of the builder's
        // form.
        String url = "http://app.example/admin.php?r=mobile/CheckForm/index&member_id=7&check_id=101";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("验收审批表", ((TextView) form.findViewById(R.id.top_title)).getText().toString());
        assertFalse(TestBackend.redirectLeavesDialogShown(web, url));

        // The page's alert() shows as a dialog; its button answers the page
        boolean[] confirmed = {false};
        JsResult result = new JsResult(r -> confirmed[0] = true) {};
        // onJsAlert returns true, so the screen handles the alert itself with its own dialog
        // instead of WebView's default.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, url, "已保存", result));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已保存", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's answer may arrive later, so the test polls the flag before
        // asserting it.
        TestBackend.waitUntil(() -> confirmed[0]);
        assertTrue(confirmed[0]);

        // A link loads in the same view; back returns through the history, then closes
        TestBackend.followLink(web, url + "&page=2");
        assertEquals(url + "&page=2", shadowOf(web).getLastLoadedUrl());
        form.findViewById(R.id.top_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(form.isFinishing());
        form.findViewById(R.id.top_back).performClick();
        assertTrue(form.isFinishing());
    }
}
