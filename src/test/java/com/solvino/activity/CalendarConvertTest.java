package com.solvino.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.xundian.XunDianMenuActivity;
import com.norvefen.standard.xd.xundian.XunDian_PlanListActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarConvertTest {

    /** Long-presses the 15th in the plan calendar and opens the screen that starts. */
    private static CalendarConvert longPressThe15th() throws Exception {
        // Needs the backend that the test starts beforehand.
        TestBackend.signIn("builder", "123456");
        XunDianMenuActivity menu = Robolectric.buildActivity(XunDianMenuActivity.class).setup().get();
        // Item 0 of the menu opens the plan list; its activity is then built from the recorded
        // intent.
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(0);
        XunDian_PlanListActivity plans = Robolectric.buildActivity(XunDian_PlanListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewFlipper flipper = plans.findViewById(R.id.flipper);
        // The flipper gets its month grids only after the backend's reply arrives, so the test
        // waits for the first child.
        TestBackend.waitUntil(() -> flipper.getChildCount() > 0);
        // Android shows index 1 of one child as index 0; Robolectric's ViewAnimator hides it.
        flipper.setDisplayedChild(0);
        // Lets work posted within 100 ms run, so the grid is laid out and its cells have
        // positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = (GridView) flipper.getChildAt(0);
        CalendarAdapter month = (CalendarAdapter) grid.getAdapter();
        // getMonthStartIndex is the grid position of day 1, so adding 14 gives day 15; for
        // example, a month starting at cell 3 puts the 15th at cell 17.
        View cell = grid.getChildAt(month.getMonthStartIndex() + 14);
        long now = SystemClock.uptimeMillis();
        // Only a DOWN at the cell's centre is sent, and no UP; idling a full second passes
        // Android's long-press timeout, so the long press fires.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(plans).getNextStartedActivity();
        // The started intent must carry the adapter's year and month, parsed to int, and day 15.
        assertArrayEquals(new int[] {Integer.parseInt(month.getYear()), Integer.parseInt(month.getMonth()), 15},
                next.getIntArrayExtra("date"));
        return Robolectric.buildActivity(CalendarConvert.class, next).setup().get();
    }

    /**
     * month is 1-based here; the picker takes a 0-based month, so pick(a, 2024, 2, 10) sets index
     * 1, which is February.
     */
    private static void pick(CalendarConvert activity, int year, int month, int day) {
        activity.convertDateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button, including any alert it raises.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedDatesConvertToTheLunarCalendar() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            CalendarConvert activity = longPressThe15th();
            // The converter opens on the long-pressed date, written as year 年 month 月 day with no
            // day suffix.
            assertEquals(activity.solarYear + "年" + activity.solarMonth + "月15", activity.convertDateView.getText().toString());

            pick(activity, 2024, 2, 10);
            assertEquals("2024年2月10", activity.convertDateView.getText().toString());
            activity.findViewById(R.id.convert).performClick();
            // 10 February 2024 must convert to the first day of the first lunar month, and 17
            // September 2024, below, to the 15th of the eighth.
            assertEquals("2024年正月初一", activity.resultView.getText().toString());
            pick(activity, 2024, 9, 17);
            activity.findViewById(R.id.convert).performClick();
            assertEquals("2024年八月十五", activity.resultView.getText().toString());

            // A date in 1900 must be refused with an alert titled 错误日期, and the field must keep
            // the previous pick.
            pick(activity, 1900, 6, 1);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("错误日期", shadowOf(alert).getTitle().toString());
            assertEquals("2024年9月17", activity.convertDateView.getText().toString());
        } finally {
            // Stopped in finally, so the servers close even when an assertion fails.
            server.stop();
        }
    }
}
