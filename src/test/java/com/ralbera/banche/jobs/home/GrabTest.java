/*
 * The helpers here register a driver who has accepted the terms, open his home once it shows 上海市,
 * and grab the first cargo through the confirm dialog; CompleteInfoTest reuses all three. A driver
 * whose audit passed is taken to his order list and holds one order from 北京市. A cargo that another
 * driver takes through the API just before the grab is refused with a toast, and the home screen
 * stays.
 */
package com.ralbera.banche.jobs.home;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A driver browses the cargo on his home and grabs one. */
@RunWith(RobolectricTestRunner.class)
public class GrabTest {

    /**
     * Returns the new driver's token; registration and consent both happen before any login.
     */
    static String driver(String mobile) {
        String token = register(mobile, "ROLE_DRIVER");
        call("POST", "mobile/user/updateConsentClause", "token", token);
        return token;
    }

    static MainActivity home(String mobile) {
        enterAs("driver");
        MainActivity home = (MainActivity) login(mobile, "123456");
        // Waiting for 上海市 makes sure the cargo list has loaded before grab is called.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("上海市"), 10_000);
        return home;
    }

    static void grab(MainActivity home) {
        home.findViewById(R.id.submit_btn).performClick();
        // The confirm dialog is taken as the latest one shown; grab does not wait for the result.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void auditedDriverGrabsCargoAndSeesHisOrders() {
        publishCargo();
        driver("13800000002");
        // The audit is passed before the home screen opens.
        admin("auditDriver", "username", "13800000002", "pass", "true");
        MainActivity home = home("13800000002");
        pass(500);
        grab(home);
        waitForActivity(OrderListActivity.class, 10_000);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        JsonObject orders = call("GET", "mobile/order", "token", token("13800000002", "123456"));
        assertEquals(1, orders.getAsJsonArray("list").size());
        assertEquals("北京市", orders.getAsJsonArray("list").get(0).getAsJsonObject().get("fromCity").getAsString());
    }

    @Test
    public void cargoTakenMeanwhileIsRefused() {
        String no = publishCargo();
        driver("13800000003");
        MainActivity home = home("13800000003");
        // Another driver takes the cargo after the home has loaded it, so the screen still offers
        // the cargo when grab is tapped.
        call("POST", "mobile/order", "token", driver("13800000004"), "desireId", no.substring(1));
        grab(home);
        waitFor(() -> "手慢了，货源已被抢".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(home, current());
    }
}
