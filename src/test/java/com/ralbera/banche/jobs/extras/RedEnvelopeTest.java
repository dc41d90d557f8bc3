/*
 * Publishes cargo valid for 5 hours with account 13900000010 and reaches its red-envelope editor
 * two ways: from the dialog shown when the app is reopened, and directly from the list of expiring
 * cargo. The first test picks the second preset amount and checks that the shown price rises from
 * ¥2000元 to ¥2100元 and that the server records 100 with top set. The second test checks the
 * refusals for no amount, for 0, and for a repeated tap. openCargo and myCargo are the steps both
 * tests share.
 */
package com.ralbera.banche.jobs.extras;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.extras.Extras.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MyDialogActivity;
import com.ralbera.banche.ui.home.ui.activity.OrderRedingActivity;
import com.ralbera.banche.ui.order.ui.activity.RedPaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Red envelopes on cargo about to expire: the dialog at the start, the list, the amount. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {

    @Test
    public void redEnvelopeFromTheExpiringCargoDialog() {
        cargo(token("13900000010", "123456"), "validHour", "5");
        home("driver", "13900000010");
        reopen();
        waitForActivity(MyDialogActivity.class, 10_000);
        click("去加红包");
        OrderRedingActivity red = openCargo();
        red.findViewById(R.id.rbtwo).performClick();
        red.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "红包已添加".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        // The base of 2000 plus the 100 of the rbtwo preset gives the 2100 now shown.
        see("¥2100元");
        JsonObject d = myCargo();
        assertEquals(100, d.get("redEnvelopesFee").getAsInt());
        assertTrue(d.get("top").getAsBoolean());
    }

    @Test
    public void amountChecks() {
        cargo(token("13900000010", "123456"), "validHour", "5");
        RedPaperActivity.goToThisActivity(home("driver", "13900000010"));
        OrderRedingActivity red = openCargo();
        red.findViewById(R.id.tv_sure).performClick();
        // With no preset chosen and the field empty, the refusal is asserted at once without
        // waiting.
        assertEquals("请选择或填写红包金额", ShadowToast.getTextOfLatestToast());
        ((EditText) red.findViewById(R.id.ettext)).setText("0");
        red.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "请填写正确的红包金额".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        red.findViewById(R.id.tv_sure).performClick();
        // After 0 is refused, a second tap with the same input gets "已经加过红包了", and the server
        // still records a fee of 0.
        assertEquals("已经加过红包了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myCargo().get("redEnvelopesFee").getAsInt());
    }

    /** In the list of expiring cargo, the user taps the row of the cargo. */
    private static OrderRedingActivity openCargo() {
        // Both tests start from the same state: the list contains the 北京市 cargo and its editor
        // shows the base price ¥2000元.
        waitForActivity(RedPaperActivity.class, 5_000);
        see("北京市");
        shown(R.id.item_layout).performClick();
        OrderRedingActivity red = waitForActivity(OrderRedingActivity.class, 5_000);
        see("¥2000元");
        return red;
    }

    private static JsonObject myCargo() {
        // Takes the first entry of mobile/desire for the app's current token, which is the single
        // cargo published in each test.
        return first(call("GET", "mobile/desire", "token", appToken()));
    }
}
