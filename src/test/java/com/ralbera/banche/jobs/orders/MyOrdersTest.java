/*
 * Drives the order list screen for two roles, with the data created on the server first and
 * checked again in the UI and on the server afterwards. One test has the driver toggle the phone
 * numbers of an order he took, and reads the toast and the button label after each tap. The other
 * prepares four orders for the service user, each in a different state. It then walks each status
 * tab into that order's detail and checks which step the detail shows.
 */
package com.ralbera.banche.jobs.orders;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.orders.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;

import com.ralbera.banche.common.view.StepView;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.order.ui.fragment.OrderAuditHadPassFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderAuditNoPassFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderAuditingFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderCompleteFragment;
import com.ralbera.banche.ui.order.ui.fragment.OrderingFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My orders with the tabs of the role, each order under its status; hiding and showing the phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Test
    public void driverHidesAndShowsThePhoneNumbersOfHisOrder() {
        publishCargo();
        // take() has the driver accept the first offer assigned to him, so the order already sits
        // under his 进行中 tab when the app opens.
        take();
        OrderListActivity list = orders("13900000011", "driver");
        // The driver role has only these two tabs, unlike the service user's seven.
        assertEquals(Arrays.asList("进行中", "已完成"), texts(list.findViewById(R.id.indicator)));
        // The first tap makes the numbers public. The label only flips to 隐藏号码 once the request
        // returns, so the test polls for the new text instead of asserting at once.
        row(list, OrderingFragment.class, R.id.open_or_close);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("隐藏号码"), 5_000);
        assertEquals("号码已公开", ShadowToast.getTextOfLatestToast());
        row(list, OrderingFragment.class, R.id.open_or_close);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("公开号码"), 5_000);
        assertEquals("号码已隐藏", ShadowToast.getTextOfLatestToast());
        // After two taps the server's openState is back to false, so it matches the label the UI
        // ended on.
        assertFalse(order(token("13900000011", "123456")).get("openState").getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void serviceFindsEachOrderUnderTheTabOfItsStatusAndOpensItsDetail() {
        // The registration token of the built-in user, used to publish all four cargos.
        String t = builtIn("13800000002");
        String[] ids = new String[4];
        // Each pass publishes a fresh cargo and lets the driver take it. take() returns the id of
        // the first order in the driver's list, which is expected to be the one just taken.
        for (int i = 0; i < ids.length; i++) {
            publish(t);
            ids[i] = take();
            // Every order is marked received by the driver, because the voucher calls below act on
            // received orders.
            call("POST", "mobile/order/received", "token", token("13900000011", "123456"), "id", ids[i]);
        }
        t = token("13800000002", "123456");
        // Only the first three orders get a voucher; the fourth is paid directly by the admin
        // below.
        for (int i = 0; i < 3; i++) {
            // The voucher amount equals the published freight of 2434, so its total is not below
            // the freight.
            call("POST", "mobile/order/uplodvoucher", "token", t, "orderid", ids[i], "isupload", "true", "payfee", "true",
                    "orderchargedtos[0].paytype", "WX", "orderchargedtos[0].money", "2434");
        }
        // The orders end up like this: the first stays under audit, the second is rejected, the
        // third is approved and the fourth is paid.
        admin("auditVouchers", "orderId", ids[1], "pass", "false");
        admin("auditVouchers", "orderId", ids[2], "pass", "true");
        admin("payOrder", "orderId", ids[3]);
        OrderListActivity list = orders("13800000002", "customer");
        // Each row holds a tab title, the fragment that lists it, and the step the detail's
        // StepView must show for an order in that state (3 to 6).
        Object[][] tabs = {{"审核中", OrderAuditingFragment.class, 3}, {"审核未通过", OrderAuditNoPassFragment.class, 4},
                {"审核已通过", OrderAuditHadPassFragment.class, 5}, {"已完成", OrderCompleteFragment.class, 6}};
        for (Object[] tab : tabs) {
            tab(list, (String) tab[0]);
            // This cast of an Object element is why the method suppresses unchecked warnings.
            row(list, (Class<? extends Fragment>) tab[1], R.id.item_layout);
            OrderDetailActivity d = waitForActivity(OrderDetailActivity.class, 5_000);
            pass(500);
            // The tab title is the assertion message, so a failure names the tab.
            assertEquals((String) tab[0], tab[2], ((StepView) d.findViewById(R.id.stepView)).getCurrentStep());
            d.findViewById(R.id.iv_back).performClick();
            // The next pass calls tab() and row() on this same list, so the loop waits until it is
            // the current activity again.
            waitFor(() -> current() == list, 5_000);
        }
    }
}
