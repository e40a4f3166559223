/*
 * Covers the push channel and the app's push receiver without opening the message screens. The
 * launcher stores the device id as the channel, and sign-in sends that channel to the server.
 * Broadcasts for message, notification arrival and notification click update preferences or start
 * a screen. push sets the package so the intent reaches only this app and idles the main looper so
 * the receiver has run before any assertion.
 */
package com.norvefen.standard.xd.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.WelcomeActivity;
import com.norvefen.util.PreferenceHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers what the push service sends to the app's receiver. */
    private void push(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherBindsPushAndLoginSendsTheChannel() throws Exception {
        // The channel id is taken from ANDROID_ID, so the test sets that value before building the
        // launcher and expects the same string back.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "8f14e45fceea167a");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8f14e45fceea167a", PreferenceHelper.getChannelId(app));

        BackendServer server = TestBackend.start();
        try {
            TestBackend.signIn("builder", "123456");
            // The builder's record is at index 1 of the server's members array, and sign-in has
            // written the stored channel into it.
            assertEquals("8f14e45fceea167a",
                    server.data.getJSONArray("members").getJSONObject(1).getString("channel_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void messagesMarkUnreadAndNotificationsOpenTheApp() throws Exception {
        // A plain message carries no title but still marks section 3 unread for member 6.
        push(new Intent(PushMessageReceiver.ACTION_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, "新店待验收")
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"3\",\"member_id\":6}"));
        assertTrue(PreferenceHelper.isNoRead(app, 3, 6));

        // On arrival the description, not EXTRA_TITLE, is stored as the message title for section
        // 5 and member 6, and the pair is marked unread.
        push(new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_NOTIFICATION_ARRIVED)
                .putExtra(PushMessageReceiver.EXTRA_TITLE, "巡店")
                .putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, "巡店计划已下达")
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"5\",\"member_id\":6}"));
        assertEquals("巡店计划已下达", PreferenceHelper.getMessage(app, 5, 6).getTitle());
        assertTrue(PreferenceHelper.isNoRead(app, 5, 6));

        Intent click = new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK)
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":\"5\",\"member_id\":6}");
        // With login status unset, the click opens the launcher; once the status is set, the same
        // click goes straight to the message list.
        push(click);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        PreferenceHelper.setLoginStatus(app, true);
        push(click);
        assertEquals(MessageMenuNewAct.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
