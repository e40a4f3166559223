/*
 * Opens the submitted-records screen from the builder's seventh menu entry and checks its one row
 * against the test backend's data, including a date formatted by TimeFormatter. It also checks
 * that the back button finishes the screen. Once the server is stopped, a fresh screen must report
 * the missing data with a toast.
 */
package com.norvefen.standard.xd.xundian;

import static com.norvefen.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import com.norvefen.util.TimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XunDian_ApplyRecordActivityTest {

    @Test
    public void submittedChecksShowWithTheirDatesOrTheFailure() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            TestBackend.signIn("builder", "123456");
            XunDianMenuActivity menu = Robolectric.buildActivity(XunDianMenuActivity.class).setup().get();
            ListView entries = menu.findViewById(android.R.id.list);
            assertEquals("已提交", text(entries.getAdapter().getView(6, null, entries), R.id.child_item_title));
            // The shadow's performItemClick taps row 6 by position, unlike the menu test's helper,
            // which passes the row view itself.
            shadowOf(entries).performItemClick(6);
            XunDian_ApplyRecordActivity activity = Robolectric.buildActivity(XunDian_ApplyRecordActivity.class,
                    shadowOf(menu).getNextStartedActivity()).setup().get();
            assertEquals("已提交", activity.titleView.getText().toString());
            ListView list = activity.findViewById(android.R.id.list);
            TestBackend.waitUntil(() -> list.getAdapter() != null);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("萧山店", text(row, R.id.item_ytj_title));
            assertEquals("张伟", text(row, R.id.item_ytj_tv2));
            assertEquals("店长", text(row, R.id.item_ytj_tv4));
            // The expected text is TimeFormatter's own output for the epoch-millisecond value, so
            // the check does not depend on the machine's time zone or date format.
            assertEquals(TimeFormatter.format(1718000000000L), text(row, R.id.item_ytj_tv6));
            activity.findViewById(R.id.top_back).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
        ShadowToast.reset();
        // The screen is built after server.stop and without an intent, so its request cannot be
        // answered and it must show the no-data toast instead of rows.
        Robolectric.buildActivity(XunDian_ApplyRecordActivity.class).setup();
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有取到数据！", ShadowToast.getTextOfLatestToast());
    }
}
