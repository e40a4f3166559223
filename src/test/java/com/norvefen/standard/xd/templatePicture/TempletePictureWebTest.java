/*
 * Drives the template-picture web screen under Robolectric against the test backend. After sign-in
 * it checks that the index page loads with the member id appended and raises no dialog. A
 * detail-page link must turn the top menu icon into a back icon, a tap on it must return to the
 * index and restore the menu icon, and touches must reach the sliding menu.
 */
package com.norvefen.standard.xd.templatePicture;

import static com.norvefen.TestBackend.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TempletePictureWebTest {

    private static final String INDEX = "http://app.storecheck.example/admin.php?r=mobile/demo/index";

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Test
    public void detailPagesTurnTheMenuButtonIntoBack() throws Exception {
        TestBackend.signIn("inspector", "123456");
        TempletePictureWeb web = Robolectric.buildActivity(TempletePictureWeb.class,
                new Intent().putExtra("url", INDEX)).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals(INDEX + "&member_id=5", page.getLastLoadedUrl());
        // The backend helper reports whether following a redirect from the index leaves a dialog
        // showing; the screen must show none.
        assertFalse(TestBackend.redirectLeavesDialogShown(web.webView, INDEX));

        TestBackend.followLink(web.webView, "http://app.storecheck.example/admin.php?r=mobile/Template/detail&id=2");
        assertEquals(R.drawable.fanhui_2x, icon(web.findViewById(R.id.top_menu)));
        web.findViewById(R.id.top_menu).performClick();
        assertEquals(INDEX + "&member_id=5", web.webView.getUrl());
        assertEquals(R.drawable.three_60, icon(web.findViewById(R.id.top_menu)));
        web.findViewById(R.id.top_menu).performClick();

        MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0);
        // The sliding menu must consume the ACTION_DOWN; the same event is then given to the web
        // view with no result checked.
        assertTrue(web.slidingMenu.dispatchTouchEvent(touch));
        web.webView.dispatchTouchEvent(touch);
    }
}
