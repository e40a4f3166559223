/*
 * Drives the app under Robolectric with native graphics, so drawing produces real pixels. start
 * brings up the launcher activity, show follows each activity it launched, waitFor lets background
 * work finish, and print dumps the visible text. If a user property is set and the login button is
 * on screen, start fills the form, clicks, and follows the screens again before saving the final
 * screen as a PNG.
 */
package com.norvefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.norvefen.standard.res.WelcomeActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the backend stand-in, launches the launcher activity under
 * Robolectric, follows the screens it opens and prints each one's texts; the last one is drawn
 * to target/screen.png. With -Duser=... -Dpassword=... it also logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        // a device has an ANDROID_ID, which the push stand-in answers with; Robolectric has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "8f14e45fceea167a");
        // setup takes the activity through its lifecycle until it is visible; show then follows
        // any screen the welcome activity started.
        Activity screen = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        String user = System.getProperty("user");
        // The login step is skipped when no user is given or the shown screen has no login button.
        if (user != null && screen.findViewById(com.norvefen.standard.res.R.id.login_login) != null) {
            ((EditText) screen.findViewById(com.norvefen.standard.res.R.id.login_et_username)).setText(user);
            ((EditText) screen.findViewById(com.norvefen.standard.res.R.id.login_et_password))
                    .setText(System.getProperty("password", ""));
            screen.findViewById(com.norvefen.standard.res.R.id.login_login).performClick();
            waitFor(screen);
            // Prints null when the app showed no toast.
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            screen = show(screen);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory has to exist, and try-with-resources closes the file even if
        // compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Follows the activities started from this one, prints the last one's texts and returns it. */
    private static Activity show(Activity activity) throws Exception {
        Intent next;
        // Each call consumes one started intent, so the loop ends at the first activity that
        // started nothing. Each intent needs an explicit component, whose class is then built and
        // set up.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            waitFor(activity);
        }
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets the app's worker threads answer and the main looper run what they post. */
    static void waitFor(Activity activity) throws InterruptedException {
        // Twenty rounds of 100 ms give worker threads about 2 s of real time, and idling the main
        // looper after each round runs the results they posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view) {
        // Skipping a view that is not visible also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses, and a view with neither text nor hint
            // prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
