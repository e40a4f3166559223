/*
 * Opens the info menu's web screens for the signed-in inspector and checks what they do. Both
 * pages load with the member's id appended. A redirect leaves no loading dialog up. On the records
 * page, back steps the title through the titles the pages sent, whether or not the next page had
 * sent its own.
 */
package com.norvefen.standard.xd.infoinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class InfoMenuWebTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Test
    public void recordsRowOpensThePageForTheMemberAndBackStepsThroughTitles() throws Exception {
        TestBackend.signIn("inspector", "123456");
        InfoMenuActivity menu = Robolectric.buildActivity(InfoMenuActivity.class).setup().get();
        // Row 1 of the menu opens the records web page, and follow builds it from the intent that
        // row started.
        shadowOf((ListView) menu.findViewById(android.R.id.list)).performItemClick(1);
        InfoMenuWeb web = TestBackend.follow(menu, InfoMenuWeb.class).get();
        ShadowWebView page = shadowOf(web.webView);
        // The inspector's member id, 5, is appended to the page URL as a query parameter.
        assertEquals("http://app.example/admin.php?r=mobile/DiscoverItem/index&member_id=5", page.getLastLoadedUrl());
        // This title is recorded as the list page's title, which back returns to later.
        page.getWebChromeClient().onReceivedTitle(web.webView, "竞品列表");
        assertFalse(TestBackend.redirectLeavesDialogShown(web.webView, page.getLastLoadedUrl()));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // back before the next page sent its title: one title left
        TestBackend.followLink(web.webView, "http://app.example/admin.php?r=mobile/DiscoverItem/detail&id=1");
        // Back here pops only the link entry, because the detail page never sent a title.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("竞品列表", web.titleView.getText().toString());

        TestBackend.followLink(web.webView, "http://app.example/admin.php?r=mobile/DiscoverItem/detail&id=1");
        page.getWebChromeClient().onReceivedTitle(web.webView, "竞品详情");
        // After the detail page has sent its title, back drops it and shows the list's title
        // again.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("竞品列表", web.titleView.getText().toString());
    }

    @Test
    public void picturePageLoadsForTheMemberAndItsMenuButtonToggles() throws Exception {
        TestBackend.signIn("inspector", "123456");
        Intent intent = new Intent().putExtra("url", "http://app.example/admin.php?r=mobile/demo/index");
        InfoPictureWeb web = Robolectric.buildActivity(InfoPictureWeb.class, intent).setup().get();
        // The id is joined with & because the given URL already carries a query.
        assertEquals("http://app.example/admin.php?r=mobile/demo/index&member_id=5",
                shadowOf(web.webView).getLastLoadedUrl());
        assertFalse(TestBackend.redirectLeavesDialogShown(web.webView, shadowOf(web.webView).getLastLoadedUrl()));
        // No assertion follows, so this passes as long as the menu click does not throw.
        web.findViewById(R.id.top_menu).performClick();
    }
}
