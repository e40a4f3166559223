/*
 * Checks the login screen end to end against the backend. The helper ticks the save-password and
 * auto-login boxes, submits the credentials and waits for the result toast. The tests then check
 * which screen is started next and what is saved, including that the launcher screen honours a
 * saved automatic login.
 */
package com.norvefen.standard.xd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvefen.TestBackend;
import com.norvefen.standard.res.WelcomeActivity;
import com.norvefen.standard.xd.msg.MessageMenuNewAct;
import com.norvefen.util.PreferenceHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    /** Ticks both boxes and logs in. */
    private static LoginActivity login(String username, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both boxes are ticked before submitting, so a successful login saves the credentials and
        // turns on automatic login.
        activity.savePasswordBox.setChecked(true);
        activity.autoLoginBox.setChecked(true);
        activity.usernameInput.setText(username);
        activity.passwordInput.setText(password);
        // Reset so the wait below ends on this attempt's toast.
        ShadowToast.reset();
        activity.loginButton.performClick();
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void launcherOpensLoginWithoutAutoLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With nothing saved, the launcher sends the user to login and finishes itself.
        assertEquals(LoginActivity.class, TestBackend.nextScreen(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginOpensMessagesAndIsRemembered() throws Exception {
        LoginActivity activity = login("builder", "123456");
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(MessageMenuNewAct.class, TestBackend.nextScreen(activity));
        // The member id from the reply, 6 for builder, is kept in preferences.
        assertEquals(6, PreferenceHelper.getMemberId(activity));

        login("builder", "123456");
        // A second login with the same name leaves one stored user row, not two.
        assertEquals(1, activity.userDb.getUsersByUsername("builder").size());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen fills both fields from the saved user.
        assertEquals("builder", again.usernameInput.getText().toString());
        assertEquals("123456", again.passwordInput.getText().toString());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With automatic login saved, the launcher goes straight to the messages screen.
        assertEquals(MessageMenuNewAct.class, TestBackend.nextScreen(welcome));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        LoginActivity activity = login("builder", "000000");
        assertEquals("登录失败!", ShadowToast.getTextOfLatestToast());
        // A failed login starts no screen and leaves the form open.
        assertNull(TestBackend.nextScreen(activity));
        assertFalse(activity.isFinishing());

        // the debug build's shortcut names are checked by the server like any other
        activity = login("x", "");
        // An empty password for this name fails with the same toast, and no screen is started.
        assertEquals("登录失败!", ShadowToast.getTextOfLatestToast());
        assertNull(TestBackend.nextScreen(activity));
    }
}
