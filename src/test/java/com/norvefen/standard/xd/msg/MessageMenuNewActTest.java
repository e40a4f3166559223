/*
 * Drives the message list screen against the test backend. openMessages signs a user in and builds
 * the screen that sign-in starts, and sideMenuEntry reaches other screens through that screen's
 * slide-out menu; the other test classes in this package reuse both. The first test checks how the
 * seven rows render and which screen and url each row's click starts. It then checks that those
 * clicks mark messages read on the server and, after a pause and resume, in the list. The second
 * test checks the toast shown when the message request fails for the user.
 */
package com.norvefen.standard.xd.msg;

import static com.norvefen.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import com.norvefen.util.TimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageMenuNewActTest {

    /**
     * Every test gets its backend from this rule, and the first test reads the server's stored
     * data through it to see what the clicks changed.
     */
    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    /** Logs in and opens the message screen the login leads to. */
    public static ActivityController<MessageMenuNewAct> openMessages(String username) throws Exception {
        // The object signIn returns records the screen the login started, and that intent is
        // replayed with its extras to build the message screen.
        Intent next = shadowOf(TestBackend.signIn(username, "123456")).getNextStartedActivity();
        // Toasts raised during sign-in are cleared, so a later getTextOfLatestToast only sees what
        // the message screen shows; serverFailureShowsItsInfo depends on this.
        ShadowToast.reset();
        return Robolectric.buildActivity(MessageMenuNewAct.class, next).setup();
    }

    /** Opens the side menu's entry at position (1 消息提醒, 4 常规验收) from the message screen. */
    public static <T extends Activity> T sideMenuEntry(MessageMenuNewAct messages, int position, Class<T> type) {
        messages.findViewById(R.id.top_menu).performClick();
        // The entries sit two levels down inside the menu view, in order, so position indexes
        // straight into the menu rows; SideMenuTest walks the same path.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ((ViewGroup) messages.findViewById(R.id.menu_slid)).getChildAt(0)).getChildAt(0);
        panel.getChildAt(position).performClick();
        return TestBackend.follow(messages, type).get();
    }

    /**
     * Returns View.VISIBLE or View.GONE for the unread marker of one row, so the row must already
     * exist; callers wait for the child count first.
     */
    private static int unreadMark(MessageMenuNewAct activity, int row) {
        return activity.messageList.getChildAt(row).findViewById(R.id.list_item_msg_noread).getVisibility();
    }

    /**
     * Counts stored messages whose status is the string "0", the state the first test waits to
     * drop to one; optString gives "" for a missing status, so such entries aren't counted.
     */
    private static long unreadOnServer(JSONArray messages) {
        return IntStream.range(0, messages.length())
                .filter(i -> "0".equals(messages.optJSONObject(i).optString("status"))).count();
    }

    @Test
    public void rowsOpenTheirScreensAndAreMarkedRead() throws Exception {
        ActivityController<MessageMenuNewAct> controller = openMessages("builder");
        MessageMenuNewAct activity = controller.get();
        // Rows appear after the load finishes, so the test polls until all seven exist before
        // reading any of them.
        TestBackend.waitUntil(() -> activity.messageList.getChildCount() == 7);
        View first = activity.messageList.getChildAt(0);
        assertEquals("国庆值班安排", text(first, R.id.list_item_msg_title));
        assertEquals("请各门店做好值班安排", text(first, R.id.list_item_msg_description));
        // The time column must equal TimeFormatter's rendering of the stored millisecond
        // timestamp, so a change to that format shows up here.
        assertEquals(TimeFormatter.format(1700000000000L), text(first, R.id.list_item_msg_time));
        assertEquals(View.VISIBLE, unreadMark(activity, 0));
        assertEquals(View.GONE, unreadMark(activity, 1));

        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            activity.messageList.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // what its own click started; null means the row started nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The regex strips everything up to the last dot, leaving for example "MessageWebAct",
            // and the url extra prints as "null" when absent.
            opened.add(next == null ? null
                    : next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("url"));
        }
        assertEquals(Arrays.asList(
                "MessageWebAct http://inspect.example/admin.php?r=mobile/Other/news_detail&id=3",
                "QuestionsWeb http://portal.example/admin.php?r=mobile/Survey/receive&survey_id=4",
                "YSNewDYSActivity null",
                "YSNormal_DZGActivity null",
                "XunDian_PlanListActivity null",
                "XunDian_RecordActivity http://inspect.storecheck.example/admin.php?r=mobile/Inspect/inspectListB",
                null), opened);

        // This is the live array of messages stored under key "6", so the wait below sees the read
        // marks the clicks write to the server.
        JSONArray stored = backend.server.data.getJSONObject("messages").getJSONArray("6");
        // Marking read isn't done by the time the click returns, so the test polls until only one
        // message, the seventh row's, is still unread.
        TestBackend.waitUntil(() -> unreadOnServer(stored) == 1);
        // The test cycles pause and resume, then waits for row 0's mark to go; this is how it gets
        // the list to show the server's new read state.
        controller.pause().resume();
        TestBackend.waitUntil(() -> unreadMark(activity, 0) == View.GONE);
        for (int i = 0; i < 6; i++) {
            assertEquals(View.GONE, unreadMark(activity, i));
        }
        assertEquals(View.VISIBLE, unreadMark(activity, 6));
    }

    @Test
    public void serverFailureShowsItsInfo() throws Exception {
        // For this account the message request fails, and the screen shows the answer's info text
        // as a toast instead of filling rows.
        openMessages("director");
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());
    }
}
