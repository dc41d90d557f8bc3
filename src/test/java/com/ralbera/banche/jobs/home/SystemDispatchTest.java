/*
 * Tests the system's automatic offer of a cargo to a driver in a dialog, under Robolectric and
 * against a backend read through `call`. `offer` publishes a cargo, logs the first driver in and
 * returns the showing offer dialog after checking its route texts. `offers` lists a driver's
 * assigned cargos from the server. The tests accept the offer, decline it so it moves to another
 * driver, and let the countdown run out. For the countdown, spoken prompts are counted in captured
 * `System.out`. The last test feeds a hand-built `AssignedBean` to the home fragment of a
 * logged-in manager account.
 */
package com.ralbera.banche.jobs.home;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.ralbera.banche.model.AssignedBean;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.fragment.CommonHomeFragment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The system offers a new cargo to the nearest driver (刘师傅 at 北京西站): he accepts or declines it in
 * the dialog, whose countdown speaks at 50 and 20 seconds and cancels the offer at 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemDispatchTest {

    /**
     * The dialog appears only after the driver's home screen queries assignments, so it is awaited
     * by its `tv_sure` button for up to 10 s.
     */
    private static Dialog offer() {
        publishCargo();
        enterAs("driver");
        login("13900000011", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null, 10_000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("北京市北京市", ((TextView) d.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("全程1067公里", ((TextView) d.findViewById(R.id.tv_distance)).getText().toString());
        return d;
    }

    private static JsonArray offers(String driver) {
        // Gets a fresh token by mobile number and password each time, so it works for any driver
        // without a logged-in session.
        return call("GET", "mobile/desire/assigned", "token", token(driver, "123456")).getAsJsonArray("list");
    }

    @Test
    public void driverAcceptsTheSystemOffer() {
        offer().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // Accepting turns the offer into exactly one order in the driver's order list.
        assertEquals(1, call("GET", "mobile/order", "token", token("13900000011", "123456")).getAsJsonArray("list").size());
    }

    @Test
    public void declinedOfferGoesToTheNextDriver() {
        offer().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> "已取消派单".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // After a decline the first driver has no assignment and the second driver has exactly
        // one.
        assertEquals(0, offers("13900000011").size());
        assertEquals(1, offers("13900000012").size());
    }

    @Test
    public void countdownSpeaksAndCancelsTheOfferAtZero() {
        Dialog d = offer();
        PrintStream out = System.out;
        ByteArrayOutputStream spoken = new ByteArrayOutputStream();
        // Replaces standard output with an auto-flushing stream into a buffer, so each spoken
        // completion printed as "oncompleted" can be counted.
        System.setOut(new PrintStream(spoken, true));
        try {
            // At 45 s exactly one spoken prompt has completed; at 75 s two have.
            pass(45_000);
            // The limit -1 keeps trailing empty strings, so the piece count minus one equals the
            // number of occurrences. "a oncompleted b oncompleted" gives 3 pieces, so 2;
            // "xoncompleted" gives ["x", ""], so 1, where the default split would drop the empty
            // tail and give 0.
            assertEquals(1, spoken.toString().split("oncompleted", -1).length - 1);
            pass(30_000);
            assertEquals(2, spoken.toString().split("oncompleted", -1).length - 1);
            waitFor(() -> !d.isShowing(), 30_000);
        } finally {
            System.setOut(out);
        }
        assertTrue(ShadowToast.showedToast("您的系统自动派单因超时已取消，谢谢！"));
        // the server's answer to the CANCEL (its own clock may have closed the offer first)
        waitFor(() -> !"您的系统自动派单因超时已取消，谢谢！".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // Whichever side closed it, the driver is left with no assignment.
        assertEquals(0, offers("13900000011").size());
    }

    @Test
    public void aManagerSeesAnOfferThatHasNoDriver() {
        enterAs("driver");
        MainActivity home = (MainActivity) login("13900000010", "123456");
        // Takes the first `CommonHomeFragment` among the activity's fragments; `get` throws if
        // none is attached.
        CommonHomeFragment f = (CommonHomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof CommonHomeFragment).findFirst().get();
        // Calls the fragment's result handler directly with an assignment parsed from lenient JSON
        // (unquoted keys, single quotes), bypassing the server, so the dialog is shown for this
        // account too.
        f.onSuccess(new Gson().fromJson("{response_state:1,list:[{id:'9',remainSeconds:60,distance:'1067',"
                + "from:{province:'北京市',city:'北京市'},to:{province:'上海市',city:'上海市'}}]}", AssignedBean.class));
        assertEquals("全程1067公里", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_distance)).getText().toString());
    }
}
