/*
 * Builds a finished order of 刘师傅, rated 5 stars by a customer, then opens his profile from the
 * dispatcher's driver picker and checks the plate, the numbers, the rater and the comment. The
 * same screen then gets a new intent for a fresh driver and must show only that driver's rows.
 * Finally, a profile opened from an order object must show 刘师傅 again. ratedOrder runs its server
 * steps in order: cargo, assigned order, received, paid, rated.
 */
package com.ralbera.banche.jobs.home;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.SelectDriversActivity;
import com.ralbera.banche.ui.order.ui.activity.DriverHomeActivity;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dispatcher opens a driver's profile with his ratings from the driver list. */
@RunWith(RobolectricTestRunner.class)
public class DriverProfileTest {

    /** A customer's cargo that 刘师傅 carried, was paid for and rated 5 stars with the comment. */
    private static void ratedOrder(String comment) {
        String customer = register("13800000001", "ROLE_CUSTOMER");
        call("POST", "mobile/user/submission", "token", customer, "name", "王货主", "idcardNo", "110101199001011234");
        // The due date is tomorrow, based on the local date when the test runs.
        String no = call("POST", "mobile/desire/issue_v2", "token", customer, "fromProvince", "天津市", "fromCity", "天津市",
                "fromLat", "39.0", "fromLon", "117.7", "toProvince", "上海市", "toCity", "上海市", "toLat", "31.19",
                "toLon", "121.32", "dueDate", LocalDate.now().plusDays(1).toString()).get("desireNo").getAsString();
        // The first driver in the dispatcher's list is the one the order is assigned to, and the
        // test treats him as 刘师傅.
        String driverId = call("GET", "mobile/user/driverList", "token", token("13900000010", "123456"))
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        call("POST", "mobile/order", "token", token("13900000010", "123456"), "desireId", no.substring(1), "driverId", driverId);
        JsonObject order = call("GET", "mobile/order", "token", customer).getAsJsonArray("list").get(0).getAsJsonObject();
        String orderId = order.get("id").getAsString();
        // 13900000011 marks the order received, the admin then pays it, and the rating is posted
        // last.
        call("POST", "mobile/order/received", "token", token("13900000011", "123456"), "id", orderId);
        admin("payOrder", "orderId", orderId);
        call("POST", "mobile/rate/order", "token", customer, "orderId", orderId, "driver.star", "5", "driver.content", comment);
    }

    @Test
    public void dispatcherViewsDriverProfileAndRatings() {
        ratedOrder("准时送达，车况很好");
        publishCargo();
        SelectDriversActivity select = DispatcherTest.lockFirstCargo();
        DispatcherTest.row(select, "刘师傅").findViewById(R.id.avatar).performClick();
        DriverHomeActivity profile = waitForActivity(DriverHomeActivity.class, 5_000);
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("准时送达，车况很好"), 10_000);
        List<String> shown = texts(profile.getWindow().getDecorView());
        // The texts 1 and 100 are checked as they are, together with the plate and the rater's
        // name.
        assertTrue(shown.toString(), shown.contains("京A12345") && shown.contains("1") && shown.contains("100")
                && shown.contains("用户0001"));

        // Brought back for another driver: his profile shows once, without the first one's rows.
        long other = call("GET", "mobile/user/getInfo", "token", register("13800000002", "ROLE_DRIVER")).get("id").getAsLong();
        // The open screen gets a new intent with another driver's id; if 车牌号 appears exactly once,
        // the rows were replaced and not appended.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(profile,
                new Intent(profile, DriverHomeActivity.class).putExtra("intent_extra_driver_id", other));
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("车牌号"), 10_000);
        // The pause lets late updates reach the screen before the rows are counted.
        pass(1_000);
        shown = texts(profile.getWindow().getDecorView());
        assertTrue(shown.toString(), Collections.frequency(shown, "车牌号") == 1 && !shown.contains("准时送达，车况很好"));

        // Opened from 刘师傅's order, the screen shows him.
        OrderResponse order = new Gson().fromJson(call("GET", "mobile/order", "token", token("13900000011", "123456"))
                .getAsJsonArray("list").get(0), OrderResponse.class);
        DriverHomeActivity.goToThisActivity(profile, order);
        // goToThisActivity starts a new screen, so the wait also requires the current screen to be
        // a different one from profile.
        waitFor(() -> current() != profile && texts(current().getWindow().getDecorView()).contains("京A12345"), 10_000);
    }
}
