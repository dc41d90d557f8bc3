/*
 * The dispatcher account 13900000010 grabs the first cargo on its home. This opens the driver
 * picker and removes the cargo from the public feed. Assigning 刘师傅 creates an order for driver
 * 13900000011 and marks the cargo TRADED, while backing out of the picker returns the cargo to
 * PAID. A cargo that another driver has already taken is then refused. lockFirstCargo and row are
 * also used by DriverProfileTest, and the last test checks the picker's adapter on its own.
 */
package com.ralbera.banche.jobs.home;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbera.banche.model.AssignDriversModelResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.adapter.SelectDriversListAdapter;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.SelectDriversActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dispatcher locks a cargo on his home and assigns one of his drivers; back unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    /**
     * Expects a published cargo, and returns only after the picker lists 刘师傅, so callers can use
     * his row directly.
     */
    static SelectDriversActivity lockFirstCargo() {
        enterAs("driver");
        MainActivity home = (MainActivity) login("13900000010", "123456");
        waitFor(() -> home.findViewById(R.id.submit_btn) != null, 10_000);
        home.findViewById(R.id.submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        SelectDriversActivity select = waitForActivity(SelectDriversActivity.class, 10_000);
        waitFor(() -> row(select, "刘师傅") != null, 10_000);
        return select;
    }

    /** The list row that shows the text. */
    static View row(Activity a, String text) {
        View v = byText(a.findViewById(R.id.list), text);
        // Climbing from the matched text stops at the view whose parent is the AbsListView, so the
        // result is the whole row and its buttons can be found by id; no match gives null.
        while (v != null && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static JsonObject feed() {
        // Reads the public cargo feed without a token.
        return call("GET", "mobile/desire/all");
    }

    @Test
    public void dispatcherLocksCargoAndAssignsHisDriver() {
        publishCargo();
        SelectDriversActivity select = lockFirstCargo();
        // While the cargo is locked it is missing from the public feed.
        assertEquals(0, feed().getAsJsonArray("list").size());
        // After this single lock, the tip reports 9 locks left for the day.
        assertEquals("今日剩余锁单次数：9", ((TextView) select.findViewById(R.id.tv_tip)).getText().toString());
        row(select, "刘师傅").findViewById(R.id.assign_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForActivity(OrderListActivity.class, 10_000);
        // The order is read with the token of 13900000011 and must name that user as its driver.
        JsonObject order = call("GET", "mobile/order", "token", token("13900000011", "123456")).getAsJsonArray("list")
                .get(0).getAsJsonObject();
        assertEquals("13900000011", order.getAsJsonObject("driver").get("username").getAsString());
        assertEquals("TRADED", feed().getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void backUnlocksTheCargoAndATakenCargoCannotBeLocked() {
        String no = publishCargo();
        SelectDriversActivity select = lockFirstCargo();
        // Back is sent as a key event through onKeyDown, and the test checks the effect of that
        // path.
        select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity home = waitForActivity(MainActivity.class, 5_000);
        waitFor(() -> feed().getAsJsonArray("list").size() == 1, 5_000);
        assertEquals("PAID", feed().getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsString());

        // Another driver takes the cargo through the API while the dispatcher's home still shows
        // it; desireId is the cargo number without its first character.
        call("POST", "mobile/order", "token", register("13800000002", "ROLE_DRIVER"), "desireId", no.substring(1));
        pass(1_100);
        home.findViewById(R.id.submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "手慢了，货源已被抢".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        pass(500);
        // After the refusal the dispatcher stays on his home screen.
        assertEquals(home, current());
    }

    @Test
    public void aDriverRowRecycledFromTwoOrdersShowsOne() {
        SelectDriversListAdapter adapter = new SelectDriversListAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new Gson().fromJson("[{hasDoingOrder:true,doingOrderNum:2},{hasDoingOrder:true,doingOrderNum:1}]",
                new TypeToken<List<AssignDriversModelResponse>>() { }.getType()));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Row 0 is built fresh and then passed back as the recycled view for row 1, so the order
        // text must change from the count of 2 to 已派一单.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("已派一单", ((TextView) row.findViewById(R.id.ishasorder)).getText().toString());
    }
}
