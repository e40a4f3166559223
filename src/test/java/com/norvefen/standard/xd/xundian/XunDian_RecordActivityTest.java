/*
 * Robolectric tests for two web-backed screens, each opened with an intent built by
 * XunDianMenuActivityTest for a signed-in user. The tests check that the signed-in member's id is
 * appended to the loaded URL and that the top title follows the page title. They also check that
 * the page's alert() and confirm() calls are answered through a native dialog. Finally, they check
 * that links load in the same WebView and that back walks the history before closing the screen.
 * The per-test TestBackend.Backend rule supplies the server side.
 */
package com.norvefen.standard.xd.xundian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class XunDian_RecordActivityTest {

    /**
     * JUnit only applies rules held in public fields, so this backend is set up and torn down
     * around every test.
     */
    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    /**
     * Reads the screen's top bar text, which the tests compare before and after the page reports
     * its own title.
     */
    private static String title(Activity web) {
        return ((TextView) web.findViewById(R.id.top_title)).getText().toString();
    }

    /** The page shows a JS dialog, answered with 确定; returns whether the page got its answer. */
    private static boolean answered(WebView web, boolean confirm, String message) {
        // A one-slot array lets the lambda below write the flag, which a plain local could not.
        boolean[] done = {false};
        // The receiver fires once the dialog confirms or cancels the JsResult, so done[0] shows
        // that the page got an answer at all.
        JsResult result = new JsResult(r -> done[0] = true);
        if (confirm) {
            shadowOf(web).getWebChromeClient().onJsConfirm(web, "", message, result);
        } else {
            shadowOf(web).getWebChromeClient().onJsAlert(web, "", message, result);
        }
        // The dialog just raised by the WebChromeClient is the latest one; the message is checked
        // so the wrong dialog is never clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handling may be posted to the main looper, so it is drained before done[0]
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Both parts are needed: done proves an answer came back, and getResult() is true only if
        // that answer was a confirm rather than a cancel.
        return done[0] && result.getResult();
    }

    @Test
    public void recordPageLoadsWithMemberAndGoesBack() throws Exception {
        // Entry 2 of the builder's menu leads to this record screen.
        Intent intent = XunDianMenuActivityTest.open(XunDianMenuActivityTest.menu("builder"), 2);
        XunDian_RecordActivity record = Robolectric.buildActivity(XunDian_RecordActivity.class, intent).setup().get();
        assertFalse(record.isFinishing());
        WebView web = record.findViewById(R.id.common_web);
        ShadowWebView page = shadowOf(web);
        // For the builder the screen adds "&member_id=6" to the intent's url; the inspector gets 5
        // (see the evaluation test).
        assertEquals(intent.getStringExtra("url") + "&member_id=6", page.getLastLoadedUrl());
        assertEquals("巡店记录", title(record));
        page.getWebChromeClient().onReceivedTitle(web, "我的巡店记录");
        assertEquals("我的巡店记录", title(record));
        assertTrue(answered(web, false, "已提交"));
        assertTrue(answered(web, true, "确认删除?"));
        // Replaying a load of the current URL must not leave a dialog on screen.
        assertFalse(TestBackend.redirectLeavesDialogShown(web, page.getLastLoadedUrl()));

        // a link opens in the page; back returns through the history, then closes the screen
        String link = "http://inspect.storecheck.example/admin.php?r=mobile/Inspect/checkList&member_id=6";
        TestBackend.followLink(web, link);
        assertEquals(link, page.getLastLoadedUrl());
        assertEquals("巡店审核", title(record));
        // The first back press only calls goBack on the WebView (one invocation, still open); the
        // second press finishes the screen.
        record.findViewById(R.id.top_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(record.isFinishing());
        record.findViewById(R.id.top_back).performClick();
        assertTrue(record.isFinishing());
    }

    @Test
    public void evaluationPageLoadsWithMember() throws Exception {
        Intent intent = XunDianMenuActivityTest.open(XunDianMenuActivityTest.menu("inspector"), 0);
        XunDian_PingJiaActivity pingJia = Robolectric.buildActivity(XunDian_PingJiaActivity.class, intent).setup().get();
        WebView web = pingJia.findViewById(R.id.common_web);
        ShadowWebView page = shadowOf(web);
        assertEquals(intent.getStringExtra("url") + "&member_id=5", page.getLastLoadedUrl());
        assertEquals("巡店评价", title(pingJia));
        page.getWebChromeClient().onReceivedTitle(web, "待评价巡店");
        assertEquals("待评价巡店", title(pingJia));
        assertTrue(answered(web, false, "评价成功"));
        assertFalse(TestBackend.redirectLeavesDialogShown(web, page.getLastLoadedUrl()));
        pingJia.findViewById(R.id.top_back).performClick();
        assertTrue(pingJia.isFinishing());
    }
}
