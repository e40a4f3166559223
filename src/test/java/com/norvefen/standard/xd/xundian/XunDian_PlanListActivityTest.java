/*
 * Exercises plan list's month calendar: the header's year and month, each day cell's lunar text
 * and colour, tapping a day to filter the list, opening a plan row, flinging between months, the
 * year wheel picker and the outing button. day finds a cell by offsetting the adapter's month
 * start index, after forcing the flipper's page into view. fling fakes a swipe of three touch
 * events. The second test checks that leaving the screen on another month does not carry that
 * month into a newly opened screen.
 */
package com.norvefen.standard.xd.xundian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.byl.testdate.widget.WheelView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XunDian_PlanListActivityTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    private static String header(XunDian_PlanListActivity plans) {
        return ((TextView) plans.findViewById(R.id.toptext)).getText().toString();
    }

    private static View day(XunDian_PlanListActivity plans, int day) {
        // Robolectric's ViewAnimator shadow does not wrap the page index as ViewAnimator does, so
        // it hides the calendar's only page: show it, as the device does, and lay it out
        ((ViewFlipper) plans.findViewById(R.id.flipper)).setDisplayedChild(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getMonthStartIndex is the grid position of the month's 1st, so day d sits at that index
        // plus d minus 1; for example, a start index of 4 and day 3 give child 6.
        return plans.gridView.getChildAt(plans.pageAdapter.getMonthStartIndex() + day - 1);
    }

    /** A horizontal drag across the calendar, dx pixels long. */
    private static void fling(GridView grid, int dx) {
        long t = SystemClock.uptimeMillis();
        // Down, one move halfway, then up, 20 ms apart, form a short horizontal swipe; as the
        // tests use it, a negative dx moves to the next month and a positive dx moves back.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
    }

    @Test
    public void monthCalendarListsFiltersAndMoves() throws Exception {
        XunDianMenuActivityTest.signIn("builder");
        XunDian_PlanListActivity plans = Robolectric.buildActivity(XunDian_PlanListActivity.class).setup().get();
        ListView list = plans.findViewById(android.R.id.list);
        // The current month lists three plans once the server answers.
        TestBackend.waitUntil(() -> list.getCount() == 3);
        YearMonth now = YearMonth.now();
        assertTrue(header(plans).startsWith(now.getYear() + "年" + now.getMonthValue() + "月"));
        // each day shows its lunar date; days with plans (3 and 17) are marked, unless today's mark covers them
        for (int d : new int[] {3, 17, 10}) {
            TextView cell = day(plans, d).findViewById(R.id.tvtext);
            // The text must be the day number, a newline, then one or more lunar numeral
            // characters, with an optional 月 at the end.
            assertTrue(cell.getText().toString().matches(d + "\n[初十廿二三正冬腊闰四五六七八九]+月?"));
            // Today's mark wins and turns the text white; otherwise day 10, which has no plan, is
            // black, and plan days 3 and 17 use the accent colour. If today is the 3rd, that cell
            // expects white.
            int expected = d == LocalDate.now().getDayOfMonth() ? Color.WHITE : d == 10 ? Color.BLACK : Color.rgb(26, 195, 221);
            assertEquals(expected, cell.getCurrentTextColor());
        }

        // a day shows its plans only; a row opens its plan
        plans.gridView.performItemClick(day(plans, 3), plans.pageAdapter.getMonthStartIndex() + 2, 0);
        // Only day 3's two plans remain, and row 1 opens plan 102.
        TestBackend.waitUntil(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(plans).getNextStartedActivity();
        assertEquals(XunDian_DetailPlanActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("id", -1));

        // fling to the next month and back
        fling(plans.gridView, -200);
        TestBackend.waitUntil(() -> list.getCount() == 0);
        YearMonth next = now.plusMonths(1);
        assertTrue(header(plans).startsWith(next.getYear() + "年" + next.getMonthValue() + "月"));
        fling(plans.gridView, 200);
        TestBackend.waitUntil(() -> list.getCount() == 3);
        assertTrue(header(plans).startsWith(now.getYear() + "年" + now.getMonthValue() + "月"));

        // the header's wheel picker: one year back, 确定
        plans.findViewById(R.id.toptext).performClick();
        View picker = plans.popupWindow.getContentView();
        WheelView year = picker.findViewById(R.id.year);
        // A wheel row is 36 dp; converting it with the screen density and dragging one pixel more
        // than a row moves the year wheel back by one.
        float row = 36 * year.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 10 + row + 1, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10 + row + 1, 0));
        picker.findViewById(R.id.set).performClick();
        // 确定 applies the picked year; that month of last year has no plans, so the list empties.
        TestBackend.waitUntil(() -> list.getCount() == 0);
        assertTrue(header(plans).startsWith((now.getYear() - 1) + "年" + now.getMonthValue() + "月"));

        // 外出 opens the new-inspection page, which stays open
        plans.findViewById(R.id.plan_out).performClick();
        Intent out = shadowOf(plans).getNextStartedActivity();
        assertEquals(XunDian_RecordActivity.class.getName(), out.getComponent().getClassName());
        // The outing screen is built from the started intent and must not finish itself on
        // creation.
        assertFalse(Robolectric.buildActivity(XunDian_RecordActivity.class, out).setup().get().isFinishing());
    }

    @Test
    public void reopenedCalendarShowsTheListedMonth() throws Exception {
        XunDianMenuActivityTest.signIn("builder");
        // fling to the next month, leave the screen, open it again
        ActivityController<XunDian_PlanListActivity> left = Robolectric.buildActivity(XunDian_PlanListActivity.class).setup();
        ListView leftList = left.get().findViewById(android.R.id.list);
        TestBackend.waitUntil(() -> leftList.getCount() == 3);
        fling(left.get().gridView, -200);
        TestBackend.waitUntil(() -> leftList.getCount() == 0);
        // Pausing, stopping and destroying the first screen stands for leaving it before a second
        // instance is opened.
        left.pause().stop().destroy();

        XunDian_PlanListActivity plans = Robolectric.buildActivity(XunDian_PlanListActivity.class).setup().get();
        ListView list = plans.findViewById(android.R.id.list);
        TestBackend.waitUntil(() -> list.getCount() == 3);
        YearMonth now = YearMonth.now();
        // The new screen opens on the current month with its three plans, not on the month the
        // earlier instance was flung to.
        assertTrue(header(plans).startsWith(now.getYear() + "年" + now.getMonthValue() + "月"));
    }
}
