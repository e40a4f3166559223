/*
 * Builds the message web screen from an intent that carries only a url. It checks that the web
 * view loads the url and that the header starts with a fixed title and then follows the page's
 * title. JavaScript alerts become dialogs whose OK button confirms the JsResult, and a redirect
 * doesn't leave a dialog showing. The top back button steps back through web history before it
 * finishes the screen.
 */
package com.norvefen.standard.xd.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageWebActTest {

    private static final String URL = "http://inspect.example/admin.php?r=mobile/Other/news_detail&id=3";

    @Test
    public void showsTheMessagePageWithAlertsAndBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageWebAct.class).putExtra("url", URL);
        MessageWebAct activity = Robolectric.buildActivity(MessageWebAct.class, intent).setup().get();
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("公司新闻", activity.titleView.getText().toString());

        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onReceivedTitle(activity.webView, "国庆值班安排");
        assertEquals("国庆值班安排", activity.titleView.getText().toString());
        boolean[] confirmed = {false};
        // The JsResult's listener flips the array slot, so confirmed[0] proves the dialog's
        // positive button confirmed the alert; the main looper is idled first so the click is
        // handled.
        chrome.onJsAlert(activity.webView, URL, "已阅", new JsResult(result -> confirmed[0] = true));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已阅", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(TestBackend.redirectLeavesDialogShown(activity.webView, URL));

        // With two history entries, the first press of the top back button calls goBack once and
        // keeps the screen; the second press finishes it.
        shadowOf(activity.webView).pushEntryToHistory(URL);
        shadowOf(activity.webView).pushEntryToHistory(URL + "&page=2");
        activity.findViewById(R.id.top_back).performClick();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.top_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
