/*
 * Covers the out-of-plan visit form and the map of nearby stores that feeds it. pickStore waits
 * for the map's three markers and taps one. It then waits for a fourth child, a button labelled
 * with that store's coordinates, and taps it to get the form intent that carries the chosen store.
 * The form test fills the form in the order its checks demand, first the store and then the work
 * content, checking each refusal toast. Finally it waits for the server to create the visit and
 * for plan start to be started.
 */
package com.norvefen.standard.xd.xundian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.norvefen.TestBackend;
import com.norvefen.standard.res.R;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XunDian_OutPlanActivityTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    @Before
    public void signIn() throws Exception {
        // Every test needs a signed-in builder; the shared helper also clears the login's intents
        // and toast.
        XunDianMenuActivityTest.signIn("builder");
    }

    private static TextView value(XunDian_OutPlanActivity form, int row) {
        // Running posted work first gives the list laid-out children, because rows are read with
        // getChildAt and not from the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ListView) form.findViewById(android.R.id.list)).getChildAt(row).findViewById(R.id.item_detail_value);
    }

    private static XunDian_OutPlanActivity form(Intent intent) {
        return Robolectric.buildActivity(XunDian_OutPlanActivity.class, intent).setup().get();
    }

    /** On the nearby map: taps the store's marker, then its info window; returns the screen that opens. */
    static Intent pickStore(XunDian_NearBy nearBy, int store) throws Exception {
        MapView map = nearBy.findViewById(R.id.bmapView);
        // The three children are the store markers; after a tap the test waits for a fourth child,
        // so index 3 is always the info button here.
        TestBackend.waitUntil(() -> map.getChildCount() == 3);
        map.getChildAt(store).performClick();
        TestBackend.waitUntil(() -> map.getChildCount() == 4);
        // The info button's text is the store's latitude and longitude joined by a comma, taken
        // from the same storeList entry as the marker.
        assertEquals(nearBy.storeList.get(store).getLatitude() + "," + nearBy.storeList.get(store).getLongitude(),
                ((Button) map.getChildAt(3)).getText().toString());
        map.getChildAt(3).performClick();
        return shadowOf(nearBy).getNextStartedActivity();
    }

    @Test
    public void nearbyMarkerPicksStore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunDian_NearBy.class).putExtra("workContent", "陈列检查");
        Intent chosen = pickStore(Robolectric.buildActivity(XunDian_NearBy.class, intent).setup().get(), 1);
        assertEquals(XunDian_OutPlanActivity.class.getName(), chosen.getComponent().getClassName());
        // Marker 1 is the second store; the work content given to the map screen comes back
        // unchanged beside the store fields.
        assertEquals(2, chosen.getIntExtra("storeId", -1));
        assertEquals("S002", chosen.getStringExtra("storeCode"));
        assertEquals("淮海路店", chosen.getStringExtra("storeName"));
        assertEquals("陈列检查", chosen.getStringExtra("workContent"));
        assertEquals("您已选择淮海路店店", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outOfPlanVisitStartsWithStoreAndWorkContent() throws Exception {
        // Rows 0 and 1 are filled in before any input: the signed-in user and today's date in ISO
        // form.
        XunDian_OutPlanActivity form = form(new Intent(RuntimeEnvironment.getApplication(), XunDian_OutPlanActivity.class).putExtra("menuId", 5));
        assertEquals("李娜", value(form, 0).getText().toString());
        assertEquals(LocalDate.now().toString(), value(form, 1).getText().toString());
        // With no store chosen, the submit is refused before the work content is checked.
        form.findViewById(R.id.xundian_outofplan_planstart).performClick();
        assertEquals("请先选择店铺", ShadowToast.getTextOfLatestToast());

        // the store row opens the map; the store comes back without work content
        value(form, 3).performClick();
        Intent nearBy = shadowOf(form).getNextStartedActivity();
        // The map's result intent builds a second form, so form now refers to the new instance and
        // the first one is left alone.
        form = form(pickStore(Robolectric.buildActivity(XunDian_NearBy.class, nearBy).setup().get(), 0));
        assertEquals("南京路店", value(form, 3).getText().toString());
        assertEquals("S001", value(form, 4).getText().toString());
        form.findViewById(R.id.xundian_outofplan_planstart).performClick();
        assertEquals("请填写工作内容", ShadowToast.getTextOfLatestToast());

        value(form, 2).performClick();
        // The dialog's fields are found through its window's decor view.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edittext_dialog_et)).setText("陈列检查");
        dialog.findViewById(R.id.edittext_dialog_confirm).performClick();
        assertEquals("陈列检查", value(form, 2).getText().toString());
        form.findViewById(R.id.xundian_outofplan_planstart).performClick();
        // Since form was reassigned, the lambda needs this effectively final copy.
        XunDian_OutPlanActivity submitted = form;
        TestBackend.waitUntil(() -> shadowOf(submitted).peekNextStartedActivity() != null);
        Intent start = shadowOf(form).getNextStartedActivity();
        assertEquals(XunDian_PlanStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(105, start.getIntExtra("id", -1));
    }
}
