/*
 * Opens the about page from the fourth row of the settings list without signing in. It checks the
 * loaded url, the starting header, that the page's title replaces the header, and that a
 * JavaScript alert becomes a dialog whose OK confirms the JsResult. A redirect leaves no dialog
 * behind. Back works two ways: the back key with history goes back in the web view, while the top
 * back button finishes the screen and starts the settings menu.
 */
package com.norvefen.standard.xd.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.ListView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutMJTest {

    private static final String URL = "http://portal.example/wap/about.html";

    @Test
    public void aboutPageFromTheSettingsMenu() throws Exception {
        SettingMenuActivity menu = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        // Position 3 is the about row, and the intent it starts is replayed to build the screen.
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(3);
        SettingAboutMJ activity = Robolectric.buildActivity(SettingAboutMJ.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("关于手淘巡店", activity.titleView.getText().toString());

        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onReceivedTitle(activity.webView, "关于我们");
        assertEquals("关于我们", activity.titleView.getText().toString());
        boolean[] confirmed = {false};
        // The listener sets confirmed[0] only if the dialog's positive button confirms the
        // JsResult, which happens once the main looper is idled.
        chrome.onJsAlert(activity.webView, URL, "已是最新", new JsResult(result -> confirmed[0] = true));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已是最新", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(TestBackend.redirectLeavesDialogShown(activity.webView, URL));

        // Following an anchor on the same page gives the web view history, so the back key calls
        // goBack once instead of finishing.
        TestBackend.followLink(activity.webView, URL + "#team");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The top back button doesn't step through history: it finishes and starts the settings
        // menu even with history left.
        activity.findViewById(R.id.top_back).performClick();
        assertEquals(SettingMenuActivity.class, TestBackend.nextScreen(activity));
        assertTrue(activity.isFinishing());
    }
}
