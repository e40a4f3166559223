/*
 * Helpers shared by the Robolectric tests. start launches a BackendServer and routes the JVM's
 * HTTP and HTTPS traffic to it through loopback proxy properties, and the Backend rule runs that
 * start and a stop around each test. waitUntil alternates sleeping with idling the main looper, so
 * work that background threads post gets run, and signIn and rows build their waits on it. The
 * camera helpers take the capture request the app started, write a JPEG at its EXTRA_OUTPUT path
 * and deliver RESULT_OK. Several helpers consume the screen's next started intent, so the order of
 * calls matters.
 */
package com.norvefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.norvefen.standard.res.R;
import com.norvefen.standard.xd.login.LoginActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.backend.BackendServer;

/** Starts the backend stand-in and points the JVM's HTTP proxy at it, as the app reaches it. */
public class TestBackend {

    public static BackendServer start() {
        // The proxy properties are written from the ports this server reports, so they can only be
        // set after it has started. They are JVM-wide and nothing here clears them after the
        // server stops.
        BackendServer server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // HTTPS is sent to the server's separate TLS proxy port, not the plain one.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsProxyPort()));
        return server;
    }

    /** As a @Rule: the stand-in runs for each test; server is it. */
    public static class Backend extends ExternalResource {
        /**
         * Assigned in before, so it is null until the rule has run and is read only from inside a
         * test.
         */
        public BackendServer server;

        @Override
        protected void before() {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper while the app's worker threads answer, until done holds (15 s at most). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 50 ms give the 15 s cap. The condition is checked before each sleep, so a
        // condition that already holds costs no wait. On timeout the loop just ends, so callers
        // that need the condition assert it afterwards, as rows does.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in on the login screen; returns the login screen once the answer is handled. */
    public static LoginActivity signIn(String username, String password) throws InterruptedException {
        // setup() runs create, start and resume, so the form's views exist before the text is set.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
        // Clearing the toasts first makes the wait below end on this login's toast, not on an
        // earlier one. Success and failure both end the wait, and callers read the toast to tell
        // which it was.
        ShadowToast.reset();
        activity.findViewById(R.id.login_login).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /**
     * Follows a link on the page shown as the WebView does: the app's client loads it, and both pages are in the history.
     * Returns whether the app's client took the link.
     */
    public static boolean followLink(WebView view, String url) {
        // When the shadow's history is still empty, the page being shown is pushed first, so that
        // after the link there are two entries to step back through.
        if (view.copyBackForwardList().getSize() == 0) {
            shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        }
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        // The URL is pushed whatever the client answered, so the history grows by one in both
        // cases.
        shadowOf(view).pushEntryToHistory(url);
        return taken;
    }

    /** A redirect as the WebView reports it, two page starts and one finish; returns whether a dialog is still shown. */
    public static boolean redirectLeavesDialogShown(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Two starts for one URL followed by a single finish is the redirect pattern. The check is
        // that a loading dialog opened per start does not outlive the finish.
        client.onPageStarted(view, url, null);
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
        // Idling runs any dismiss the client posted before the dialogs are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return dialogShown();
    }

    /** Opens each screen with no extras, then closes them: whether a dialog was still shown once they settled. */
    @SafeVarargs
    public static boolean dialogShownOnScreensOpenedBare(Class<? extends Activity>... screens) {
        // The controllers are kept so that every screen can be torn down after the check, and all
        // of them are open together when the dialogs are read.
        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        for (Class<? extends Activity> screen : screens) {
            opened.add(Robolectric.buildActivity(screen).setup());
        }
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = dialogShown();
        // Teardown happens after the result is read, in the pause, stop, destroy order the
        // lifecycle requires.
        opened.forEach(screen -> screen.pause().stop().destroy());
        return shown;
    }

    /** Whether any dialog is still shown. */
    public static boolean dialogShown() {
        // The isShowing filter drops dialogs that were shown and have since been dismissed.
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    /** The screen this one started last, or null. */
    public static Class<?> nextScreen(Activity activity) throws ClassNotFoundException {
        // The intent is consumed, so a second call returns the screen started before it, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** Starts the screen {@code from} started last, as the system does. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test if the last started screen is of another class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built with the very intent that was started, so its extras reach it.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The list's rows once count of them are shown. */
    public static ListView rows(Activity activity, int id, int count) throws Exception {
        ListView list = activity.findViewById(id);
        waitUntil(() -> list.getChildCount() == count);
        // Turns a silent 15 s timeout into a failure that reports the row count actually seen.
        assertEquals(count, list.getChildCount());
        return list;
    }

    public static String text(View row, int id) {
        // Fails with a cast error if the view under id is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the rows the ListView currently holds as children are read, in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The resource an image view's picture was made from. */
    public static int icon(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, for comparison
        // with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The cells of a picture row's photo strip: one per photo, then the add cell. */
    public static ViewGroup strip(View row) {
        // The cells sit in the first child of the pictures container, not in the container itself.
        return (ViewGroup) ((ViewGroup) row.findViewById(R.id.ys_item_picture_pictures)).getChildAt(0);
    }

    /** Writes a 40 x 30 JPEG to file, as a camera would. */
    public static File writeJpeg(File file) throws IOException {
        // Creating the parent folders lets a camera folder that does not exist yet work.
        // deleteOnExit removes the file when the JVM ends.
        file.getParentFile().mkdirs();
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 x 30 bitmap at JPEG quality 90. ApiClientTest checks these dimensions
            // after an upload and download round trip.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The file the camera intent asks the photo to be written to. */
    public static File output(Intent camera) {
        // The Uri's path is used as a file path, which matches a file Uri such as the one
        // MediaScanner's call returns.
        return new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    /** Does the camera's part: writes a JPEG where the app asked and returns RESULT_OK. */
    public static void takePhoto(Activity activity) throws Exception {
        // Consumes the pending request and fails unless it is an image capture.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeJpeg(output(camera));
        // The data Intent is null, so the app can find the photo only at the output path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The camera returns OK but leaves no photo where the app asked. */
    public static void noPhoto(Activity activity) {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Deleting the output file makes the OK result point at a file that does not exist.
        output(camera).delete();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The camera's part while the system recreates the picture screen: returns the new screen, which gets the photo. */
    public static <T extends Activity> T takePhotoRecreated(ActivityController<T> controller) throws Exception {
        // The request is read from the old instance before recreate, because the new instance
        // holds no record of it.
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        writeJpeg(output(camera));
        controller.recreate();
        // Waits for the new instance's list to show two rows, so the result arrives after its
        // views are loaded.
        rows(controller.get(), R.id.ysnormal_picture_list, 2);
        // Request code 1 is passed straight to onActivityResult, without any start-for-result
        // bookkeeping.
        shadowOf(controller.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        return controller.get();
    }
}
