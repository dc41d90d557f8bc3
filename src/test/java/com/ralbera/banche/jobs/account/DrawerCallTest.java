/*
 * Drives the drawer calls of a new customer bound to a chosen customer-service rep. The user is
 * created through direct server calls, then logged in through the app. The test taps the rep's
 * phone number and then the cancellation entry, and checks that each confirmed dialog starts a
 * call intent to the expected number. The helper reads the latest started activity after letting
 * time pass, so it is called only after a confirmation.
 */
package com.ralbera.banche.jobs.account;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's calls: the user's customer-service rep, and the call that asks for account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class DrawerCallTest {

    private static String dialled() {
        // Lets queued work run so the call intent started by the confirmation exists before it is
        // read.
        pass(300);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().toString();
    }

    @Test
    public void callTheCsRepAndAskForCancellation() {
        // The first rep the server lists is the one the new user registers with, so the drawer
        // should later show this rep's mobile.
        JsonObject rep = call("GET", "mobile/user/cs").getAsJsonArray("list").get(0).getAsJsonObject();
        call("GET", "mobile/verficationCode", "mobile", "13800000001");
        String token = call("POST", "mobile/register", "username", "13800000001", "password", "123456", "role", "ROLE_CUSTOMER",
                "verificationCode", smsCode("13800000001"), "csId", rep.get("id").getAsString()).get("token").getAsString();
        call("POST", "mobile/user/updateConsentClause", "token", token);
        MainActivity home = enterAs("customer");
        // Before any login the cancellation entry is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rl_cancellation).getVisibility());
        home = (MainActivity) login("13800000001", "123456");
        TextView phone = home.findViewById(R.id.tv_service_phone);
        // The rep's number arrives from a request after the screen opens, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> phone.getText().toString().equals(rep.get("mobile").getAsString()), 10_000);
        tap(home, R.id.tv_service_phone);
        confirm(dialog("是否要拨打电话"));
        assertEquals("tel:" + rep.get("mobile").getAsString(), dialled());
        home.findViewById(R.id.rl_cancellation).performClick();
        confirm(dialog("确认注销后15个工作日内客服将进行人工审核并完成注销!"));
        // Cancellation dials a fixed service number, not the rep's.
        assertEquals("tel:4000000000", dialled());
    }
}
