/*
 * Opens the survey menu as the inspector and clicks its three entries. Each click starts the
 * survey web screen with a url built from the entry's page name and member id 5. On the last
 * screen a detail link is followed; the first back key returns to the list page, and the second
 * finishes the screen and starts the menu. A url on a different host is refused with a toast and
 * nothing is loaded.
 */
package com.norvefen.standard.xd.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import com.norvefen.TestBackend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionsWebTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Test
    public void entriesOpenTheirSurveysAndBackLeadsToTheMenu() throws Exception {
        TestBackend.signIn("inspector", "123456");
        QuestionsMenu menu = Robolectric.buildActivity(QuestionsMenu.class).setup().get();
        ListView list = menu.findViewById(android.R.id.list);
        String[] pages = { "receive", "record", "publicList" };
        QuestionsWeb web = null;
        for (int i = 0; i < pages.length; i++) {
            // List position i maps to pages[i], and a new web screen is built from each started
            // intent, so web ends up as the publicList screen.
            shadowOf(list).performItemClick(i);
            web = Robolectric.buildActivity(QuestionsWeb.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            assertEquals("http://portal.example/admin.php?r=mobile/Survey/" + pages[i] + "&member_id=5",
                    shadowOf(web.webView).getLastLoadedUrl());
        }

        assertFalse(TestBackend.redirectLeavesDialogShown(web.webView, "http://portal.example/admin.php?r=mobile/Survey/detail&id=3"));
        TestBackend.followLink(web.webView, "http://portal.example/admin.php?r=mobile/Survey/detail&id=3");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back after the followed link returns the web view to the publicList page and keeps the
        // screen open.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("http://portal.example/admin.php?r=mobile/Survey/publicList&member_id=5", web.webView.getUrl());
        assertFalse(web.isFinishing());
        // With no history left, back finishes the screen and starts QuestionsMenu.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(QuestionsMenu.class, TestBackend.nextScreen(web));
        assertTrue(web.isFinishing());

        // The intent holds only a url on a host the entries never use, and the screen answers with
        // an error toast and never loads anything.
        Intent elsewhere = new Intent().putExtra("url", "http://other.example/admin.php?r=mobile/Survey/receive");
        QuestionsWeb refused = Robolectric.buildActivity(QuestionsWeb.class, elsewhere).setup().get();
        assertEquals("没有取到上级数据!请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused.webView).getLastLoadedUrl());
    }
}
