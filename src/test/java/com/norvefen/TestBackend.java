package com.norvefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.login.LoginActivity;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stub.backend.BackendServer;

/** Starts the backend stand-in and points the JVM's HTTP proxy at it, as the app reaches it. */
public class TestBackend {

    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper while the app's worker threads answer, until done holds (5 s at most). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in on the login screen; returns the login screen once the answer is handled. */
    public static LoginActivity signIn(String username, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
        ShadowToast.reset();
        activity.findViewById(R.id.login_login).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Follows a link on the page shown as the WebView does: the app's client loads it, and both pages are in the history. */
    public static void followLink(WebView view, String url) {
        if (view.copyBackForwardList().getSize() == 0) {
            shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        }
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        shadowOf(view).pushEntryToHistory(url);
    }

    /** The screen this one started last, or null. */
    public static Class<?> nextScreen(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }
}
