/*
 * Opens the register and forgot-password screens from the login form's links. The register test
 * checks how the web screen shows page titles, forwards JavaScript alerts to a dialog, and lets a
 * redirect pass without leaving a dialog up. It also checks that the back key steps back in the
 * WebView's history and that the top back button returns to login. The forgot-password test checks
 * that either button closes that screen.
 */
package com.norvefen.standard.xd.login;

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
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The page the register screen loads on open, and the base of the link the test follows.
     */
    private static final String URL = "http://portal.example/wap/register.html";

    /** Clicks a link on the login form and opens the screen it starts. */
    private static <T extends android.app.Activity> T openFromLogin(int link, Class<T> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // The screen is built from the intent the link started, so it gets the same extras.
        return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void registerPageWithTitleAlertsHistoryAndBackToLogin() throws Exception {
        RegisterActivity activity = openFromLogin(R.id.login_register, RegisterActivity.class);
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        // The screen's own title shows until the page sends one.
        assertEquals("注册", activity.titleText.getText().toString());

        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onReceivedTitle(activity.webView, "用户注册");
        assertEquals("用户注册", activity.titleText.getText().toString());
        boolean[] confirmed = {false};
        // The JsResult's callback sets the flag, so the flag records whether the app confirmed the
        // alert.
        chrome.onJsAlert(activity.webView, URL, "手机号已注册", new JsResult(result -> confirmed[0] = true));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手机号已注册", shadowOf(alert).getMessage().toString());
        // Pressing the positive button confirms the alert, and idling runs the work that the click
        // posted.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);

        assertFalse(TestBackend.redirectLeavesDialogShown(activity.webView, URL));
        // followLink leaves two history entries, so the back key below has a page to return to.
        TestBackend.followLink(activity.webView, URL + "?step=2");
        assertEquals(URL + "?step=2", shadowOf(activity.webView).getLastLoadedUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on a page with history calls goBack once and keeps the screen open.
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.top_back).performClick();
        // The top back button starts login and finishes this screen.
        assertEquals(LoginActivity.class, TestBackend.nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgetPasswordPageClosesOnEitherButton() {
        ForgetPasswdActivity activity = openFromLogin(R.id.login_forget, ForgetPasswdActivity.class);
        assertEquals("忘记密码", activity.titleText.getText().toString());
        // The confirm button closes the page.
        activity.findViewById(R.id.forget_sure).performClick();
        assertTrue(activity.isFinishing());

        // A new instance is opened because the first one is already finishing.
        activity = openFromLogin(R.id.login_forget, ForgetPasswdActivity.class);
        activity.findViewById(R.id.top_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
