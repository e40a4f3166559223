/*
 * Walks every entry of the message screen's side menu, clicking each in turn and recording its
 * label, the class of the screen it starts and its url extra. Only the picture library entry
 * passes a url; the rest start their screens with no url. The server is started here and stopped
 * in finally.
 */
package com.norvefen.standard.xd.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Test
    public void menuEntriesOpenTheModules() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            MessageMenuNewAct activity = MessageMenuNewActTest.openMessages("builder").get();
            // The menu is opened first so that its panel of entries is laid out.
            activity.findViewById(R.id.top_menu).performClick();
            ViewGroup panel = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.menu_slid)).getChildAt(0)).getChildAt(0);
            List<String> opened = new ArrayList<>();
            // The loop runs to getChildCount, so adding or removing a menu entry changes the list
            // the test expects.
            for (int i = 0; i < panel.getChildCount(); i++) {
                panel.getChildAt(i).performClick();
                // Each click's intent is taken at once, because getNextStartedActivity removes it;
                // an entry that started nothing would throw at getComponent.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Each entry is cast to TextView, so every direct child of the panel must be one.
                opened.add(((TextView) panel.getChildAt(i)).getText() + " "
                        + next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("url"));
            }
            assertEquals(Arrays.asList(
                    "消息 MessageMenuNewAct null",
                    "消息提醒 MessageMenuOldActivity null",
                    "巡店 XunDianMenuActivity null",
                    "新开店验收 YSNewMenuActivity null",
                    "常规验收 YSNormalMenuActivity null",
                    "问卷 QuestionsMenu null",
                    "信息填报 InfoMenuActivity null",
                    "样板图库 TempletePictureWeb http://app.storecheck.example/admin.php?r=mobile/demo/index",
                    "我的 MyMenu null",
                    "设置 SettingMenuActivity null"), opened);
        } finally {
            server.stop();
        }
    }
}
