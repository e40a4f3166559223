/*
 * Robolectric flow tests for the normal acceptance screens, driven as an inspector, builder or
 * supervisor from YSNormalMenuActivity. Like the new1 tests, each step clicks a row or button and
 * builds the screen it started with TestBackend.follow. Many results are also checked against the
 * server through ApiClient and InspectJsonParser. saved() reads what a picture screen stored, and
 * endElsewhere() ends a check behind a screen's back to force a server refusal. stackSize() reads
 * the app's activity stack size from its log lines, which lets a test check that a closed screen
 * leaves the stack. All of this runs on the one backend state held by the rule for the test.
 */
package com.norvefen.standard.xd.yanshou.normal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.norvefen.MediaScanner;
import com.norvefen.TestBackend;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OptionSet;
import com.norvefen.standard.xd.msg.MessageMenuNewActTest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YSNormalFlowTest {

    /**
     * JUnit applies only public rule fields; each test gets a fresh backend, so a check ended in
     * one test is still open in the next.
     */
    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Before
    public void setUpCamera() {
        // Registers MediaScanner under MediaStore's authority before each test, so photo capture
        // has a media provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** Logs in and opens the menu entry at position. */
    private static <T extends Activity> ActivityController<T> fromMenu(String user, int position, Class<T> type)
            throws Exception {
        // Sign-in starts a screen of its own; nextScreen takes that one away so the menu's click
        // below is the next one follow reads.
        TestBackend.nextScreen(TestBackend.signIn(user, "123456"));
        YSNormalMenuActivity menu = Robolectric.buildActivity(YSNormalMenuActivity.class).setup().get();
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(position);
        return follow(menu, type);
    }

    /** The size of the app's activity stack, as it logs it on each push. */
    private static int stackSize() {
        // The tag includes a trailing space and must match exactly, or no log items are found.
        List<ShadowLog.LogItem> pushes = ShadowLog.getLogsForTag("MyActivityManager ");
        // Takes the last push, e.g. "size = 4" becomes 4; with no pushes logged, get(-1) throws
        // IndexOutOfBoundsException.
        return Integer.parseInt(pushes.get(pushes.size() - 1).msg.replace("size = ", ""));
    }

    /** Ticks "read" on a row of the waiting list and commits it. */
    private static void commitRow(ListView list, int row) {
        // Commit does nothing until "read" is ticked (see the waiting-list test), so the order of
        // the two clicks matters.
        list.getChildAt(row).findViewById(R.id.item_dys_read).performClick();
        list.getChildAt(row).findViewById(R.id.item_dys_commit).performClick();
    }

    /** Inspector's submit form of the first waiting check (星桥一店, 301). */
    private static YSNormalTJBDActivity submitForm() throws Exception {
        // Row 0 of the inspector's waiting list is check 301, so the form returned is for 301.
        YSNormal_DYSActivity waiting = fromMenu("inspector", 0, YSNormal_DYSActivity.class).get();
        commitRow(rows(waiting, android.R.id.list, 2), 0);
        return follow(waiting, YSNormalTJBDActivity.class).get();
    }

    /** Inspector's rectification picture screen of 星桥三店 (303), once its rows show. */
    private static YSNormal_DZGPictureActivity reformScreen() throws Exception {
        YSNormal_DZGActivity list = fromMenu("inspector", 1, YSNormal_DZGActivity.class).get();
        ListView rows = rows(list, android.R.id.list, 1);
        assertEquals(Arrays.asList("星桥三店"), texts(rows, R.id.item_dzg_title));
        assertEquals(Arrays.asList("2024第一批"), texts(rows, R.id.item_dzg_type));
        rows.getChildAt(0).findViewById(R.id.item_dzg_commit).performClick();
        YSNormal_DZGPictureActivity screen = follow(list, YSNormal_DZGPictureActivity.class).get();
        // Called only to wait until both item rows are shown; the returned list is not needed
        // here.
        rows(screen, R.id.ysnormal_picture_list, 2);
        return screen;
    }

    /** The stand-in's items of a check: one group (item_mark) or, with null, the items to reform. */
    private static List<OptionSet> saved(int checkId, String itemMark) {
        Map<String, String> params = new HashMap<>();
        // member_id 5 is the inspector, who makes every change these tests read back.
        params.put("member_id", "5");
        params.put("check_id", "" + checkId);
        // With null, the reform query for the check is used, e.g. saved(303, null) lists 303's
        // items to reform; otherwise saved(301, "n1") lists group n1 of 301.
        if (itemMark == null) {
            return InspectJsonParser.parseItemDetails(ApiClient.startNormalCheckReform(params, "utf-8"));
        }
        params.put("item_mark", itemMark);
        return InspectJsonParser.parseItemDetails(ApiClient.startNormalCheck(params, "utf-8"));
    }

    /** Ends a check on the stand-in, as another device would. */
    private static void endElsewhere(int checkId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("check_id", "" + checkId);
        // type is "check" or "reform" (see serverFailuresShowTheirInfo), matching whether the
        // submit form or the reform screen should then be refused.
        params.put("type", type);
        ApiClient.endNormalCheck(params, "utf-8");
    }

    @Test
    public void menuOpensTheEntriesOfTheUsersType() throws Exception {
        TestBackend.signIn("inspector", "123456");
        YSNormalMenuActivity menu = Robolectric.buildActivity(YSNormalMenuActivity.class).setup().get();
        // The inspector's menu has 5 entries; the builder's below has 3.
        ListView list = rows(menu, android.R.id.list, 5);
        assertEquals("星桥常规验收", ((TextView) menu.findViewById(R.id.topthree_title)).getText().toString());
        assertEquals(Arrays.asList("待验收", "待整改", "已提交", "验收记录", "结果公示"), texts(list, R.id.child_item_title));
        List<Class<?>> screens = Arrays.asList(YSNormal_DYSActivity.class, YSNormal_DZGActivity.class,
                YSNormal_YiTiJiaoActivity.class, YSNormal_RecordActivity.class, YSNormalWebActivity.class);
        // The clicks go in list order on one menu; each maps to a native screen except the last,
        // 结果公示, which is a web screen.
        for (int i = 0; i < screens.size(); i++) {
            shadowOf(list).performItemClick(i);
            assertEquals(screens.get(i), TestBackend.nextScreen(menu));
        }

        TestBackend.signIn("builder", "123456");
        menu = Robolectric.buildActivity(YSNormalMenuActivity.class).setup().get();
        list = rows(menu, android.R.id.list, 3);
        assertEquals(Arrays.asList("待验收", "待整改", "结果公示"), texts(list, R.id.child_item_title));
        // For the builder every entry opens YSNormalWebActivity; only the url's route, ending at
        // these suffixes, tells them apart.
        String[] pages = {"NormalCheck/check&page=1&check_type=wait_check", "NormalCheck/reform&page=1",
                "NormalCheck/checkResult&page=1"};
        for (int i = 0; i < pages.length; i++) {
            shadowOf(list).performItemClick(i);
            Intent web = shadowOf(menu).getNextStartedActivity();
            assertEquals(YSNormalWebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith("r=mobile/" + pages[i]));
        }
    }

    @Test
    public void supervisorOpensAnEmptyMenuFromTheSideMenu() throws Exception {
        // Entry 4 of the supervisor's side menu opens this menu with its title but no entries
        // (count 0).
        YSNormalMenuActivity menu = MessageMenuNewActTest.sideMenuEntry(
                MessageMenuNewActTest.openMessages("supervisor").get(), 4, YSNormalMenuActivity.class);
        assertEquals("星桥常规验收", ((TextView) menu.findViewById(R.id.topthree_title)).getText().toString());
        assertEquals(0, ((ListView) menu.findViewById(android.R.id.list)).getCount());
    }

    @Test
    public void waitingListCommitsARowOnceTheRulesAreRead() throws Exception {
        YSNormal_DYSActivity waiting = fromMenu("inspector", 0, YSNormal_DYSActivity.class).get();
        ListView list = rows(waiting, android.R.id.list, 2);
        assertEquals(Arrays.asList("星桥一店", "星桥二店"), texts(list, R.id.item_dys_title));
        assertEquals(Arrays.asList("2024第一批", "2024第一批"), texts(list, R.id.item_dys_yslx));
        assertEquals(Arrays.asList("刘洋", "刘洋"), texts(list, R.id.item_dys_tv2));
        assertEquals(Arrays.asList("经理", "经理"), texts(list, R.id.item_dys_zhicheng));

        // The rules button starts its page through the application context, so the intent is read
        // from the application shadow.
        list.getChildAt(1).findViewById(R.id.item_dys_yszd).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YSRulesWebActivity.class.getName(), rules.getComponent().getClassName());

        View read = list.getChildAt(1).findViewById(R.id.item_dys_read);
        // Commit before ticking starts nothing.
        list.getChildAt(1).findViewById(R.id.item_dys_commit).performClick();
        assertNull(shadowOf(waiting).getNextStartedActivity());
        // Two taps tick and untick the box and raise the reminder toast.
        read.performClick();
        read.performClick();
        assertEquals("需要先阅读《验收制度》", ShadowToast.getTextOfLatestToast());

        // a ticked row that the list reuses for another check shows it unticked, its commit off
        list.getChildAt(0).findViewById(R.id.item_dys_read).performClick();
        View reused = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertFalse(((CheckBox) reused.findViewById(R.id.item_dys_read)).isChecked());
        reused.findViewById(R.id.item_dys_commit).performClick();
        assertNull(shadowOf(waiting).getNextStartedActivity());
        // Properly ticked and committed, row 1 opens the form for check 302.
        commitRow(list, 1);
        assertEquals(302, follow(waiting, YSNormalTJBDActivity.class).get().checkId);
    }

    @Test
    public void submitFormOpensItsGroupsAndEndsTheCheck() throws Exception {
        // The controller is kept so the waiting list can be paused and resumed after the form
        // closes.
        ActivityController<YSNormal_DYSActivity> waitingController =
                fromMenu("inspector", 0, YSNormal_DYSActivity.class);
        YSNormal_DYSActivity waiting = waitingController.get();
        commitRow(rows(waiting, android.R.id.list, 2), 0);
        YSNormalTJBDActivity form = follow(waiting, YSNormalTJBDActivity.class).get();
        assertEquals("提交表单", ((TextView) form.findViewById(R.id.top_title)).getText().toString());
        ListView groups = rows(form, android.R.id.list, 2);
        assertEquals(Arrays.asList("门头形象", "卖场陈列"), texts(groups, R.id.item_ysnormal_tjbd_title));
        // Group row 1 starts the picture screen with checkId 301, itemMark "n2" and the group
        // title.
        shadowOf(groups).performItemClick(1);
        Intent pictures = shadowOf(form).getNextStartedActivity();
        assertEquals(YSNormal_PictureActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(301, pictures.getIntExtra("checkId", -1));
        assertEquals("n2", pictures.getStringExtra("itemMark"));
        assertEquals("卖场陈列", pictures.getStringExtra("tv_title"));

        // Commit asks for confirmation in a dialog titled 提交照片; only its positive button sends the
        // check.
        form.findViewById(R.id.ysnormal_tjbd_commit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交照片", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form closes once the server accepts, then the success toast is read.
        TestBackend.waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Back on the waiting list, the reload shows what is left, and a tap opens that check
        waitingController.pause().resume();
        ListView list = rows(waiting, android.R.id.list, 1);
        assertEquals(Arrays.asList("星桥二店"), texts(list, R.id.item_dys_title));
        commitRow(list, 0);
        assertEquals(302, follow(waiting, YSNormalTJBDActivity.class).get().checkId);
    }

    @Test
    public void pictureScreenSavesPhotosScoresAndNotesThenCommits() throws Exception {
        YSNormalTJBDActivity form = submitForm();
        shadowOf(rows(form, android.R.id.list, 2)).performItemClick(0);
        ActivityController<YSNormal_PictureActivity> controller = follow(form, YSNormal_PictureActivity.class);
        YSNormal_PictureActivity screen = controller.get();
        assertEquals("门头形象", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        ListView items = rows(screen, R.id.ysnormal_picture_list, 2);
        assertEquals(Arrays.asList("招牌", "灯箱"), texts(items, R.id.ys_item_picture_title));
        assertEquals(2, strip(items.getChildAt(0)).getChildCount());
        assertTrue(((ImageView) strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_iv)).getDrawable()
                instanceof BitmapDrawable);
        // Each item row has a score spinner; 招牌 shows "5" before any change.
        Spinner score = items.getChildAt(0).findViewById(R.id.ys_item_picture_pingjia);
        assertEquals("5", score.getSelectedItem().toString());

        // 灯箱: a camera that leaves no photo changes nothing; then take a photo
        strip(items.getChildAt(1)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performClick();
        TestBackend.noPhoto(screen);
        strip(items.getChildAt(1)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performClick();
        takePhoto(screen);
        TestBackend.waitUntil(() -> strip(items.getChildAt(1)).getChildCount() == 2);
        // After the photo, the server's group n1 lists one uploaded image for item 1 (灯箱).
        assertArrayEquals(new String[] {"http://server.example/upload/1.jpg"}, saved(301, "n1").get(1).getImageUrls());

        // 招牌: delete its photo (long press shows the delete marks), then a note
        strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performLongClick();
        strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_del).performClick();
        TestBackend.waitUntil(() -> strip(items.getChildAt(0)).getChildCount() == 1);
        items.getChildAt(0).findViewById(R.id.ys_item_picture_note).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.edittext_dialog_et).setText("招牌已清洁");
        ShadowDialog.getLatestDialog().findViewById(R.id.edittext_dialog_confirm).performClick();
        // The note is saved in the background, so the test polls the server's remark for 招牌.
        TestBackend.waitUntil(() -> "招牌已清洁".equals(saved(301, "n1").get(0).getItemRemark()));
        // With its only photo deleted, 招牌 has no image list on the server at all, not an empty
        // one.
        assertNull(saved(301, "n1").get(0).getImageUrls());

        items.getChildAt(0).findViewById(R.id.ys_item_picture_example).performClick();
        Intent example = shadowOf(screen).getNextStartedActivity();
        assertEquals(YSNormal_ShowImageActivity.class.getName(), example.getComponent().getClassName());
        // The example button passes this item's id, "101", to the image screen.
        assertEquals("101", example.getStringExtra("itemId"));

        // The score picked goes out with the commit, which closes the screen once saved
        score = items.getChildAt(0).findViewById(R.id.ys_item_picture_pingjia);
        // Position 8 is chosen; idling the main looper lets the selection listener run before the
        // commit reads the score.
        score.setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ysnormal_picture_commit).performClick();
        assertFalse(screen.isFinishing());
        // The commit saves in the background; the screen finishes only after that, so it is still
        // open right after the click.
        TestBackend.waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();
        // The score sent for 招牌 is 8, the spinner position picked above.
        assertEquals(8, saved(301, "n1").get(0).getItemScore());
        assertEquals(1, saved(301, "n1").get(1).getImageUrls().length);
    }

    @Test
    public void rectificationSavesPhotosAndEndsTheReform() throws Exception {
        YSNormal_DZGPictureActivity screen = reformScreen();
        assertEquals("开始整改", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        ListView items = rows(screen, R.id.ysnormal_picture_list, 2);
        // The reform of 303 has two items; 货架 already shows one photo (2 children) once its images
        // load.
        assertEquals(Arrays.asList("灯箱", "货架"), texts(items, R.id.ys_item_picture_title));
        TestBackend.waitUntil(() -> strip(items.getChildAt(1)).getChildCount() == 2);

        // A camera that returns nothing leaves 灯箱 unchanged; a real shot adds one child and one
        // server image for item 0, while item 1 keeps its one image.
        strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performClick();
        TestBackend.noPhoto(screen);
        strip(items.getChildAt(0)).getChildAt(0).findViewById(R.id.ys_hor_item_iv).performClick();
        takePhoto(screen);
        TestBackend.waitUntil(() -> strip(items.getChildAt(0)).getChildCount() == 2);
        assertArrayEquals(new String[] {"http://server.example/upload/1.jpg"}, saved(303, null).get(0).getImageUrls());
        assertEquals(1, saved(303, null).get(1).getImageUrls().length);

        items.getChildAt(0).findViewById(R.id.ys_item_picture_example).performClick();
        // The example for 灯箱 on the reform screen carries item id "102".
        assertEquals("102", shadowOf(screen).getNextStartedActivity().getStringExtra("itemId"));

        // Reset so the toast read after the wait is the one raised by this commit.
        ShadowToast.reset();
        screen.findViewById(R.id.ysnormal_picture_commit).performClick();
        TestBackend.waitUntil(screen::isFinishing);
        assertEquals("整改已提交", ShadowToast.getTextOfLatestToast());
        Map<String, String> params = new HashMap<>();
        params.put("member_id", "5");
        // After the reform is committed, the inspector's reform list on the server is empty.
        assertEquals(0, InspectJsonParser.parseReformRecords(ApiClient.reformNormalCheck(params, "utf-8")).size());
    }

    @Test
    public void photoReachesItsItemWhenTheScreenWasRecreated() throws Exception {
        YSNormalTJBDActivity form = submitForm();
        shadowOf(rows(form, android.R.id.list, 2)).performItemClick(0);
        ActivityController<YSNormal_PictureActivity> pictures = follow(form, YSNormal_PictureActivity.class);
        // The photo is taken while the screen is recreated; it must still reach item 1 (灯箱) both
        // on screen and on the server.
        strip(rows(pictures.get(), R.id.ysnormal_picture_list, 2).getChildAt(1)).getChildAt(0)
                .findViewById(R.id.ys_hor_item_iv).performClick();
        ListView shown = rows(TestBackend.takePhotoRecreated(pictures), R.id.ysnormal_picture_list, 2);
        TestBackend.waitUntil(() -> strip(shown.getChildAt(1)).getChildCount() == 2);
        assertArrayEquals(new String[] {"http://server.example/upload/1.jpg"}, saved(301, "n1").get(1).getImageUrls());

        YSNormal_DZGActivity list = fromMenu("inspector", 1, YSNormal_DZGActivity.class).get();
        rows(list, android.R.id.list, 1).getChildAt(0).findViewById(R.id.item_dzg_commit).performClick();
        ActivityController<YSNormal_DZGPictureActivity> reform = follow(list, YSNormal_DZGPictureActivity.class);
        ListView items = rows(reform.get(), R.id.ysnormal_picture_list, 2);
        // Child 1 of 货架's strip is tapped only after its existing photo has loaded, making 2
        // children.
        TestBackend.waitUntil(() -> strip(items.getChildAt(1)).getChildCount() == 2);
        strip(items.getChildAt(1)).getChildAt(1).findViewById(R.id.ys_hor_item_iv).performClick();
        ListView reformed = rows(TestBackend.takePhotoRecreated(reform), R.id.ysnormal_picture_list, 2);
        TestBackend.waitUntil(() -> strip(reformed.getChildAt(1)).getChildCount() == 3);
        // The recreated reform screen shows 3 children for 货架, and the server now holds 2 images
        // for it.
        assertEquals(2, saved(303, null).get(1).getImageUrls().length);
    }

    @Test
    public void pictureScreensOpenedWithoutACheckShowNoEndlessLoading() throws Exception {
        // Both picture screens are started with no check; neither may leave a loading dialog
        // showing.
        assertFalse(TestBackend.dialogShownOnScreensOpenedBare(YSNormal_PictureActivity.class, YSNormal_DZGPictureActivity.class));
    }

    @Test
    public void submittedAndRecordListsShowTheirChecks() throws Exception {
        ActivityController<YSNormal_YiTiJiaoActivity> controller =
                fromMenu("inspector", 2, YSNormal_YiTiJiaoActivity.class);
        YSNormal_YiTiJiaoActivity submitted = controller.get();
        ListView list = rows(submitted, android.R.id.list, 1);
        assertEquals(Arrays.asList("星桥四店"), texts(list, R.id.item_ytj_title));
        assertEquals(Arrays.asList("刘洋"), texts(list, R.id.item_ytj_tv2));
        // Submitted (position 2) shows one check, with the person and title from the server.
        assertEquals(Arrays.asList("经理"), texts(list, R.id.item_ytj_tv4));
        // Left with back, the screen is no longer held on the activity stack once another opens
        int held = stackSize();
        submitted.findViewById(R.id.top_back).performClick();
        controller.pause().stop().destroy();
        // A new screen pushes itself and logs the size again; if the closed screen had stayed on
        // the stack, the size would be one more than held.
        Robolectric.buildActivity(YSNormal_YiTiJiaoActivity.class).setup();
        assertEquals(held, stackSize());

        // Records (position 3) show two checks whose pass/fail icons follow row order: pass2, then
        // fail2.
        YSNormal_RecordActivity records = fromMenu("inspector", 3, YSNormal_RecordActivity.class).get();
        ListView rows = rows(records, android.R.id.list, 2);
        assertEquals(Arrays.asList("星桥五店", "星桥六店"), texts(rows, R.id.item_ysjg_title));
        int[] icons = {R.drawable.pass2, R.drawable.fail2};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], icon(rows.getChildAt(i).findViewById(R.id.item_ysjg_imgpass)));
        }
    }

    @Test
    public void webScreensLoadWithTheMemberShowAlertsAndGoBack() throws Exception {
        YSNormal_DYSActivity waiting = fromMenu("inspector", 0, YSNormal_DYSActivity.class).get();
        rows(waiting, android.R.id.list, 2).getChildAt(0).findViewById(R.id.item_dys_yszd).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The rules page is built from the intent the rules button started.
        YSRulesWebActivity rulesPage = Robolectric.buildActivity(YSRulesWebActivity.class, rules).setup().get();
        assertEquals("验收制度", ((TextView) rulesPage.findViewById(R.id.top_title)).getText().toString());
        // The example image screen is reached from the reform screen's first item.
        YSNormal_DZGPictureActivity reform = reformScreen();
        ((ListView) reform.findViewById(R.id.ysnormal_picture_list)).getChildAt(0)
                .findViewById(R.id.ys_item_picture_example).performClick();
        YSNormal_ShowImageActivity example = follow(reform, YSNormal_ShowImageActivity.class).get();
        // Builder's menu entry 0 is a web screen.
        YSNormalWebActivity web = fromMenu("builder", 0, YSNormalWebActivity.class).get();

        // screens and urls are parallel; each URL carries the member of the user who opened that
        // screen (6 builder, 5 inspector), except the rules page, which has none.
        Activity[] screens = {web, rulesPage, example};
        String[] urls = {"http://inspect.shop-check.example/admin.php?r=mobile/NormalCheck/check&page=1&check_type=wait_check"
                + "&member_id=6", "http://inspect.acceptance.example/wap/new_check_rule.html",
                "http://app.example/admin.php?r=mobile/Other/demo_page&member_id=5&type=normal&item_id=2"};
        for (int i = 0; i < screens.length; i++) {
            WebView view = screens[i].findViewById(R.id.common_web);
            assertEquals(urls[i], shadowOf(view).getLastLoadedUrl());
            // The top title must follow the title the page reports, e.g. 页面0 for the first screen.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, "页面" + i);
            assertEquals("页面" + i, ((TextView) screens[i].findViewById(R.id.top_title)).getText().toString());
            assertFalse(TestBackend.redirectLeavesDialogShown(view, urls[i]));

            // The page's alert() shows as a dialog; its button answers the page
            boolean[] confirmed = {false};
            // The receiver sets the flag once the dialog button answers the page's alert.
            JsResult result = new JsResult(r -> confirmed[0] = true) {};
            // onJsAlert returning true shows the screen handles the alert with its own dialog.
            assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, urls[i], "已保存", result));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("已保存", shadowOf(alert).getMessage().toString());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The button's answer may be posted, so the main looper is drained before checking the
            // flag.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(confirmed[0]);

            // A link loads in the same view; back returns through the history, then closes
            assertTrue(TestBackend.followLink(view, urls[i] + "#2"));
            assertEquals(urls[i] + "#2", shadowOf(view).getLastLoadedUrl());
            // The first back press calls goBack once and keeps the screen open; the second one
            // closes it.
            screens[i].findViewById(R.id.top_back).performClick();
            assertEquals(1, shadowOf(view).getGoBackInvocations());
            assertFalse(screens[i].isFinishing());
            screens[i].findViewById(R.id.top_back).performClick();
            assertTrue(screens[i].isFinishing());
        }
    }

    @Test
    public void serverFailuresShowTheirInfo() throws Exception {
        YSNormalTJBDActivity form = submitForm();
        // Check 301 is ended on the server after the form opened, so the form's commit is refused
        // with the server's message and the form stays open.
        endElsewhere(301, "check");
        form.findViewById(R.id.ysnormal_tjbd_commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil(() -> "该验收当前不能提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该验收当前不能提交", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        YSNormal_DZGActivity list = fromMenu("inspector", 1, YSNormal_DZGActivity.class).get();
        ListView rows = rows(list, android.R.id.list, 1);
        // Ending 303's reform before its row is committed makes the picture screen show that
        // nothing is left to reform.
        endElsewhere(303, "reform");
        rows.getChildAt(0).findViewById(R.id.item_dzg_commit).performClick();
        follow(list, YSNormal_DZGPictureActivity.class);
        TestBackend.waitUntil(() -> "没有需要整改的项目".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有需要整改的项目", ShadowToast.getTextOfLatestToast());
    }
}
