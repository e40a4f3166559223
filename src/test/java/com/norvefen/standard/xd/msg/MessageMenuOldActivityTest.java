/*
 * Checks the notification summary screen reached through the side menu's second entry. Push
 * notifications are broadcast to the app's receiver, and the screen then shows each section's
 * latest title with an unread icon. Clicking a row opens that section's module and clears its icon
 * both on screen and in preferences. Which rows are shown depends on the signed-in account. Each
 * test starts its own backend and stops it in finally, so a failing assertion doesn't leave the
 * server running.
 */
package com.norvefen.standard.xd.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.norvefen.TestBackend;
import com.norvefen.standard.xd.question.QuestionsMenu;
import com.norvefen.standard.xd.xundian.XunDianMenuActivity;
import com.norvefen.util.PreferenceHelper;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageMenuOldActivityTest {

    /** A notification of one section arrives for a member (-10: everyone), later on the wall clock than the last. */
    private static void notification(int type, int memberId, String description) throws InterruptedException {
        Thread.sleep(5);
        // The custom content is JSON with type as a string and member_id as a number; both select
        // which section and member the notification is stored under.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_NOTIFICATION_ARRIVED)
                .putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, description)
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT,
                        "{\"type\":\"" + type + "\",\"member_id\":" + memberId + "}"));
        // Idling the main looper runs the receiver before returning, so the next notification and
        // the assertions see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowTheLastPushedMessageAndOpenTheirModules() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            // The builder account is member 6 here, so notifications addressed to 6 or to -10 both
            // reach it.
            MessageMenuNewAct messages = MessageMenuNewActTest.openMessages("builder").get();
            notification(5, 6, "巡店计划已下达");
            notification(1, 6, "本周例会改期");
            // Section 1 has now had two notifications, and its title shows the later one, which
            // was sent to everyone.
            notification(1, -10, "国庆放假通知");
            notification(2, -10, "满意度问卷");
            // In section 2 the member-specific notification arrives after the broadcast one and
            // wins, so arrival order, not addressing, decides the title.
            notification(2, 6, "请填写门店问卷");

            MessageMenuOldActivity activity = MessageMenuNewActTest.sideMenuEntry(messages, 1, MessageMenuOldActivity.class);
            assertEquals("国庆放假通知", activity.msgTitle1.getText().toString());
            assertEquals("请填写门店问卷", activity.msgTitle2.getText().toString());
            // Section 3 got no notification, so its title is the empty string and its unread icon
            // stays gone.
            assertEquals("", activity.msgTitle3.getText().toString());
            assertEquals("巡店计划已下达", activity.msgTitle5.getText().toString());
            assertEquals(View.VISIBLE, activity.noReadIcon5.getVisibility());
            assertEquals(View.VISIBLE, activity.noReadIcon2.getVisibility());
            assertEquals(View.GONE, activity.noReadIcon3.getVisibility());

            // One click both starts the module and clears the unread state, on the icon and in
            // preferences for section 5 and member 6.
            activity.msgRelative5.performClick();
            assertEquals(XunDianMenuActivity.class, TestBackend.nextScreen(activity));
            assertEquals(View.GONE, activity.noReadIcon5.getVisibility());
            assertFalse(PreferenceHelper.isNoRead(activity, 5, 6));
            activity.msgRelative2.performClick();
            assertEquals(QuestionsMenu.class, TestBackend.nextScreen(activity));
            assertEquals(View.GONE, activity.noReadIcon2.getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * Visibilities of the five rows in order, each View.VISIBLE or View.GONE.
     */
    private static List<Integer> rows(MessageMenuOldActivity activity) {
        return Stream.of(activity.msgRelative1, activity.msgRelative2, activity.msgRelative3, activity.msgRelative4,
                activity.msgRelative5).map(View::getVisibility).collect(Collectors.toList());
    }

    @Test
    public void rowsFollowTheMembersType() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            MessageMenuOldActivity inspector = MessageMenuNewActTest.sideMenuEntry(
                    MessageMenuNewActTest.openMessages("inspector").get(), 1, MessageMenuOldActivity.class);
            // An inspector sees every row but the third; the supervisor below sees only the first.
            assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE), rows(inspector));
            MessageMenuOldActivity supervisor = MessageMenuNewActTest.sideMenuEntry(
                    MessageMenuNewActTest.openMessages("supervisor").get(), 1, MessageMenuOldActivity.class);
            assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE), rows(supervisor));
        } finally {
            server.stop();
        }
    }
}
