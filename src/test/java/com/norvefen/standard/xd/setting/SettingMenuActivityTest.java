/*
 * Exercises the settings list and the screens it opens, using the backend rule. Row 0 opens
 * feedback, row 1 clears the cache after a confirmation, row 2 shows the version and checks for a
 * newer one, and a separate button logs out after a confirmation. Many outcomes show only as a
 * toast or dialog after the server answers. Tests therefore reset the toast record and poll until
 * one appears before asserting. Sign-in comes from TestBackend.signIn or from a real login through
 * the login screen.
 */
package com.norvefen.standard.xd.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.login.LoginActivity;
import com.norvefen.util.PreferenceHelper;
import java.io.File;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingMenuActivityTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    /**
     * Builds a fresh settings screen and clicks the row at position; the caller takes the started
     * intent from the returned menu.
     */
    private static SettingMenuActivity openRow(int position) {
        SettingMenuActivity menu = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(position);
        return menu;
    }

    private static SettingFeedBack feedback() {
        SettingMenuActivity menu = openRow(0);
        // The feedback screen is built from the intent that row 0 started.
        return Robolectric.buildActivity(SettingFeedBack.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static void send(SettingFeedBack screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.setting_fb_et)).setText(text);
        // The toast record is reset before submitting, so the wait ends on this submission's toast
        // and not an earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.setting_fb_commit).performClick();
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void feedbackIsSentAndRefusals() throws Exception {
        // With nobody signed in, the server answers that the user doesn't exist and the screen
        // stays open.
        SettingFeedBack unknown = feedback();
        send(unknown, "照片上传太慢");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());

        TestBackend.signIn("inspector", "123456");
        SettingFeedBack screen = feedback();
        // A down touch at (5, 5) is sent to the feedback layout before any text is sent, and the
        // sends after it are expected to go through as usual.
        MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, 5, 0);
        screen.findViewById(R.id.setting_fb_parent).dispatchTouchEvent(touch);
        // Empty text is refused with its own toast, and the same screen is then used for the real
        // send.
        send(screen, "");
        assertEquals("请填写反馈意见", ShadowToast.getTextOfLatestToast());
        // A successful send shows the success toast and starts the settings menu.
        send(screen, "照片上传太慢");
        assertEquals("意见反馈提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingMenuActivity.class, TestBackend.nextScreen(screen));
        // The first stored suggestion holds the sender's member id, 5 for the inspector, and the
        // text sent.
        JSONObject kept = backend.server.data.getJSONObject("other").getJSONArray("suggestions").getJSONObject(0);
        assertEquals("5 照片上传太慢", kept.getString("member_id") + " " + kept.getString("suggest_msg"));
    }

    @Test
    public void clearingTheCacheKeepsTheLogin() throws Exception {
        TestBackend.signIn("inspector", "123456");
        SettingMenuActivity menu = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        // A file is created in a pages subdirectory of the cache so that its removal can be
        // checked.
        File cached = new File(menu.getCacheDir(), "pages/p1.html");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除缓存吗？", shadowOf(confirm).getTitle());
        // Confirming runs the deletion; the main looper is idled so the toast is shown before it
        // is read.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存已清除!", ShadowToast.getTextOfLatestToast());
        // The whole pages directory is gone, not just the file inside it.
        assertFalse(cached.getParentFile().exists());
        // Login state survives the clear: the member id is still 5 and the local database still
        // holds exactly one user for it.
        assertEquals(5, PreferenceHelper.getMemberId(menu));
        assertEquals(1, menu.dbHelper.getUsersByMemberId(5).size());
    }

    @Test
    public void versionCheckOffersANewerVersionOrSaysLatest() throws Exception {
        TestBackend.signIn("inspector", "123456");
        SettingMenuActivity menu = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        ListView list = menu.findViewById(android.R.id.list);
        // The row title joins a fixed label with the installed version name.
        assertEquals("版本信息 - V1.0", ((TextView) list.getChildAt(2).findViewById(R.id.child_item_title)).getText());
        ShadowToast.reset();
        shadowOf(list).performItemClick(2);
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本!", ShadowToast.getTextOfLatestToast());

        String apk = "http://server.example/apk/xundian-1.1.apk";
        // The server's version record is replaced with version code 2 and a download url; the next
        // check then answers with an update dialog instead of a toast.
        backend.server.data.getJSONObject("other").put("version",
                new JSONObject().put("version_code", 2).put("version_name", "1.1").put("download_url", apk));
        shadowOf(list).performItemClick(2);
        TestBackend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新手淘巡店", shadowOf(offer).getMessage());
        // Accepting starts an ACTION_VIEW intent whose data is the download url.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + apk, download.getAction() + " " + download.getDataString());
    }

    @Test
    public void logoutReturnsToLoginWithAutoLoginOff() throws Exception {
        // Logs in through the real login screen with auto login ticked, so there is a stored flag
        // for logout to clear; the wait ends once the flag is set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("inspector");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("123456");
        login.findViewById(R.id.login_cb_auto).performClick();
        login.findViewById(R.id.login_login).performClick();
        TestBackend.waitUntil(() -> PreferenceHelper.isAutoLogin(login));

        SettingMenuActivity menu = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        menu.findViewById(R.id.setting_menu_out).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录吗？", shadowOf(confirm).getTitle());
        // Confirming finishes the settings screen, starts the login screen and turns auto login
        // off.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class, TestBackend.nextScreen(menu));
        assertTrue(menu.isFinishing());
        assertFalse(PreferenceHelper.isAutoLogin(menu));
    }

    @Test
    public void logoutWithNoStoredRecordStillReturnsToLogin() throws Exception {
        // Nothing was signed in or stored, yet confirming logout still starts the login screen.
        SettingMenuActivity menu = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        menu.findViewById(R.id.setting_menu_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class, TestBackend.nextScreen(menu));
    }
}
