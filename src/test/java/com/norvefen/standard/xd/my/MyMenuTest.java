/*
 * Signs in as the inspector and opens the personal page screen. It checks that the web view loads
 * the page for member id 5 and that following a link to the password page changes the header title
 * and swaps the menu button for a back icon. The back key then restores the title and the menu
 * icon.
 */
package com.norvefen.standard.xd.my;

import static com.norvefen.TestBackend.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyMenuTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Test
    public void myPageHeaderFollowsTheUrlAndBackStepsThroughHistory() throws Exception {
        // Sign-in stores member id 5, which the page url carries.
        TestBackend.signIn("inspector", "123456");
        MyMenu my = Robolectric.buildActivity(MyMenu.class).setup().get();
        ShadowWebView page = shadowOf(my.webView);
        assertEquals("http://portal.example/wap/my.html?member_id=5", page.getLastLoadedUrl());
        assertFalse(TestBackend.redirectLeavesDialogShown(my.webView, "http://portal.example/wap/my.html?member_id=5"));

        TestBackend.followLink(my.webView, "http://portal.example/wap/change_password.html?member_id=5");
        assertEquals("修改密码", my.titleView.getText().toString());
        assertEquals(R.drawable.back, icon(my.topMenuButton));

        // The back key is sent straight to onKeyDown, and the header follows the page that history
        // returns to.
        my.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("我的", my.titleView.getText().toString());
        assertEquals(R.drawable.three_60, icon(my.topMenuButton));
    }
}
