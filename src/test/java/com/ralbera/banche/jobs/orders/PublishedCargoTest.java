/*
 * Tests a customer's published cargo before any driver has taken it. It covers editing the remark
 * and car model from the detail and uploading them, showing the receiver when the shipper fields
 * are cleared, and the server's refusal when a driver takes the cargo during editing. It also
 * covers cancelling with a reason. Where a change is stored, cargo() reads the first cargo of the
 * customer's list back from the server to check it.
 */
package com.ralbera.banche.jobs.orders;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.orders.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.activity.ChooseReasonActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.order.ui.activity.RemarkActivity;
import com.ralbera.banche.ui.order.ui.activity.ResourceSubDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.ServiceCarModelActivity;
import com.ralbera.banche.ui.order.ui.fragment.OrdersFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A published cargo's detail and edit, and cancelling it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class PublishedCargoTest {

    private static final String MOBILE = "13800000001";

    /**
     * Publishes one cargo and opens the list. No tab() call follows, so rows come from the
     * fragment the list shows first.
     */
    private static OrderListActivity myCargo() {
        publish(customer(MOBILE));
        return orders(MOBILE, "customer");
    }

    /**
     * Takes the first cargo of the list, which assumes each test publishes only one.
     */
    private static JsonObject cargo() {
        return call("GET", "mobile/desire", "token", token(MOBILE, "123456")).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void customerEditsRemarkAndCarModelAndUploadsTheCargo() {
        OrderListActivity list = myCargo();
        // The customer role has three tabs, with 未接单 holding untaken cargo.
        assertEquals(Arrays.asList("未接单", "进行中", "已完成"), texts(list.findViewById(R.id.indicator)));
        row(list, OrdersFragment.class, R.id.item_layout);
        ResourceSubDetailActivity detail = waitForActivity(ResourceSubDetailActivity.class, 5_000);
        pass(1_000);
        detail.findViewById(R.id.rl_remark).performClick();
        Activity remark = waitForActivity(RemarkActivity.class, 5_000);
        // An empty remark is refused and the screen stays open.
        remark.findViewById(R.id.right_name).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(remark, R.id.remark, "小心轻放");
        remark.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == detail, 5_000);
        assertEquals("小心轻放", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        detail.findViewById(R.id.tv_vehicle_type).performClick();
        Activity model = waitForActivity(ServiceCarModelActivity.class, 5_000);
        // A single space is refused like empty text, so blank input counts as empty.
        type(model, R.id.carmodel, " ");
        model.findViewById(R.id.right_name).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(model, R.id.carmodel, "SUV");
        model.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == detail, 5_000);
        assertEquals("SUV", ((TextView) detail.findViewById(R.id.tv_vehicle_type)).getText().toString());
        // This upload on the detail sends both edits and returns to the list with 修改成功.
        detail.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == list, 5_000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject c = cargo();
        assertEquals("小心轻放", c.get("note").getAsString());
        assertEquals("SUV", c.get("carModel").getAsString());
    }

    @Test
    public void aCargoWithOnlyAReceiverShowsHimAsTheReceiver() {
        publish(customer(MOBILE));
        String id = cargo().get("id").getAsString();
        // Clearing the shipper's name and phone through the API leaves only the receiver from
        // publish.
        call("POST", "mobile/desire/update", "token", token(MOBILE, "123456"), "id", id, "shipperName", "", "shipperPhone", "");
        OrderListActivity list = orders(MOBILE, "customer");
        row(list, OrdersFragment.class, R.id.item_layout);
        ResourceSubDetailActivity detail = waitForActivity(ResourceSubDetailActivity.class, 5_000);
        pass(1_000);
        // The receiver's name and phone from publish, joined by three spaces.
        assertEquals("接车人信息：李收车   13800000009", ((TextView) detail.findViewById(R.id.tv_receive)).getText().toString());
    }

    @Test
    public void uploadOfACargoTakenMeanwhileShowsTheServersRefusal() {
        OrderListActivity list = myCargo();
        row(list, OrdersFragment.class, R.id.item_layout);
        ResourceSubDetailActivity detail = waitForActivity(ResourceSubDetailActivity.class, 5_000);
        pass(1_000);
        // The driver takes the cargo while its detail is already open, so the screen still holds
        // the untaken cargo when it uploads.
        take();
        detail.findViewById(R.id.right_name).performClick();
        waitFor(() -> "货源已成交，不能修改".equals(ShadowToast.getTextOfLatestToast()), 5_000);
    }

    @Test
    public void customerCancelsHisCargoWithAReason() {
        OrderListActivity list = myCargo();
        // The row's gps_btn starts the cancellation; after the confirm dialog the reason screen
        // opens.
        row(list, OrdersFragment.class, R.id.gps_btn);
        choose("确定");
        ChooseReasonActivity reason = waitForActivity(ChooseReasonActivity.class, 5_000);
        reason.findViewById(R.id.cancel_button).performClick();
        // Cancelling without a reason only toasts.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        find(reason.findViewById(R.id.reason_group), "运费不合适").performClick();
        reason.findViewById(R.id.cancel_button).performClick();
        waitFor(() -> current() == list, 5_000);
        pass(500);
        // The cancelled cargo no longer offers 取消货源 in the list.
        assertFalse(texts(list.getWindow().getDecorView()).contains("取消货源"));
        JsonObject c = cargo();
        assertEquals("CANCELED", c.get("status").getAsString());
        // The chosen reason is stored in csNote.
        assertEquals("运费不合适", c.get("csNote").getAsString());
    }
}
