/*
 * Opens the plan detail screen for a plan id, as a signed-in builder and the way a plan row would.
 * It checks the five value rows and the intent the start button sends. An unknown id must show the
 * server's message as a toast.
 */
package com.norvefen.standard.xd.xundian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import java.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XunDian_DetailPlanActivityTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    /** The plan's screen as a plan row opens it. */
    private static XunDian_DetailPlanActivity open(int id) throws Exception {
        XunDianMenuActivityTest.signIn("builder");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunDian_DetailPlanActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(XunDian_DetailPlanActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsPlanAndStartsIt() throws Exception {
        XunDian_DetailPlanActivity detail = open(101);
        // values is filled when the server answers, so the rows are read only after it is
        // non-null.
        TestBackend.waitUntil(() -> detail.values != null);
        ListView list = detail.findViewById(android.R.id.list);
        String[] shown = new String[5];
        for (int i = 0; i < 5; i++) {
            shown[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_detail_value)).getText().toString();
        }
        // The expected date is the 3rd of the current month at 10:00, computed at run time so the
        // test holds in any month.
        assertArrayEquals(new String[] {"李娜", LocalDate.now().withDayOfMonth(3) + " 10:00", "月度例行巡店", "南京路店", "1"}, shown);

        detail.findViewById(R.id.xundian_plandetail_planstart).performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();
        assertEquals(XunDian_PlanStartActivity.class.getName(), start.getComponent().getClassName());
        // The plan id passes through unchanged as the start screen's id extra.
        assertEquals(101, start.getIntExtra("id", -1));
    }

    @Test
    public void unknownPlanShowsServerInfo() throws Exception {
        open(999);
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("巡店计划不存在", ShadowToast.getTextOfLatestToast());
    }
}
