/*
 * Checks which menu entries each role sees and which screen each entry starts. The static helpers
 * sign in, build the menu screen and return its list, tap a position and wait for the intent it
 * starts, and read a row's title. Other tests in the package reuse signIn to get a signed-in
 * session without the login screen's leftover intents and toast.
 */
package com.norvefen.standard.xd.xundian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.login.LoginActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XunDianMenuActivityTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    /** Signs in, forgetting the screen and the toast the login gave. */
    static void signIn(String username) throws Exception {
        LoginActivity login = TestBackend.signIn(username, "123456");
        // Drains every intent the login screen started, so that a later getNextStartedActivity
        // call elsewhere returns that screen's own intent and not one of the login's.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        // Resetting the toast lets callers wait for their own toast instead of finding the
        // login's.
        ShadowToast.reset();
    }

    /** Signs in and opens the menu; returns its list. */
    static ListView menu(String username) throws Exception {
        signIn(username);
        return Robolectric.buildActivity(XunDianMenuActivity.class).setup().get().findViewById(android.R.id.list);
    }

    /** Taps entry position and returns the screen it starts (after the server answers, if asked). */
    static Intent open(ListView list, int position) throws Exception {
        XunDianMenuActivity menu = (XunDianMenuActivity) list.getContext();
        // The row view comes from the adapter, not from the list's children, so the tap works
        // before the list is laid out; the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Peek is used in the wait so the intent stays queued for the get that returns it; polling
        // also covers entries that start their screen only after a server reply.
        TestBackend.waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return shadowOf(menu).getNextStartedActivity();
    }

    static String title(ListView list, int position) {
        return TestBackend.text(list.getAdapter().getView(position, null, list), R.id.child_item_title);
    }

    @Test
    public void builderEntriesOpenTheirScreens() throws Exception {
        ListView list = menu("builder");
        String[] titles = {"巡店计划", "新增巡店", "巡店记录", "申请记录", "巡店审核", "计划外巡店"};
        Class<?>[] screens = {XunDian_PlanListActivity.class, XunDian_RecordActivity.class, XunDian_RecordActivity.class,
                XunDian_RecordActivity.class, XunDian_RecordActivity.class, XunDian_OutPlanActivity.class};
        // Seven rows, but only six are opened here; the seventh is the submitted-records entry
        // covered in XunDian_ApplyRecordActivityTest.
        assertEquals(7, list.getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], title(list, i));
            assertEquals(screens[i].getName(), open(list, i).getComponent().getClassName());
        }
    }

    @Test
    public void inspectorGetsEvaluationAndRecords() throws Exception {
        ListView list = menu("inspector");
        assertEquals(2, list.getCount());
        assertEquals("巡店评价", title(list, 0));
        assertEquals(XunDian_PingJiaActivity.class.getName(), open(list, 0).getComponent().getClassName());
        assertEquals("巡店记录", title(list, 1));
        assertEquals(XunDian_RecordActivity.class.getName(), open(list, 1).getComponent().getClassName());
    }

    @Test
    public void supervisorGetsAnEmptyMenu() throws Exception {
        assertEquals(0, menu("supervisor").getCount());
    }

    @Test
    public void openOutOfPlanVisitGoesToPlanStart() throws Exception {
        // For a manager, position 5 starts plan start directly with id 104, where a builder's
        // position 5 opens the out-of-plan form.
        Intent next = open(menu("manager"), 5);
        assertEquals(XunDian_PlanStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, next.getIntExtra("id", -1));
    }
}
