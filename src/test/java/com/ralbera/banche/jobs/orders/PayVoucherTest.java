/*
 * Tests the advance-payment voucher editor of the service user's delivered order. Each test
 * prepares one received order with receivedOrders(), then opens its detail and the editor. The
 * first test works through save's checks in order, saves a voucher below the freight, then reopens
 * it and deletes it, and confirms the server has no charges left. The second submits a voucher
 * equal to the freight and expects the order to leave the 已收货 list.
 */
package com.ralbera.banche.jobs.orders;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.orders.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.order.ui.activity.PayVoucherActivity;
import com.ralbera.banche.ui.order.ui.fragment.OrderReceivedFragment;

import device.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Advance-payment vouchers of a delivered order, uploaded and deleted by the service user. */
@RunWith(RobolectricTestRunner.class)
public class PayVoucherTest {

    /**
     * The built-in service account whose orders carry the voucher.
     */
    private static final String MOBILE = "13800000002";

    /**
     * Taps save and asserts the toast, which names the first field that is still missing.
     */
    private static void save(PayVoucherActivity v, String toast) {
        v.findViewById(R.id.over_layout).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The service user's order list on its 已收货 tab, holding one delivered order. */
    private static OrderListActivity receivedOrders() {
        // The generated PNG path is handed to Camera before any 拍照 choice, so choosing it later
        // yields a picture.
        Camera.setPicture(picture(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png").getPath());
        publish(builtIn(MOBILE));
        String id = take();
        // The driver marks the order received, so it appears under the 已收货 tab.
        call("POST", "mobile/order/received", "token", token("13900000011", "123456"), "id", id);
        OrderListActivity list = orders(MOBILE, "customer");
        tab(list, "已收货");
        return list;
    }

    @Test
    public void serviceUploadsAVoucherAndDeletesIt() {
        OrderListActivity list = receivedOrders();
        row(list, OrderReceivedFragment.class, R.id.item_layout);
        OrderDetailActivity d = waitForActivity(OrderDetailActivity.class, 5_000);
        pass(1_000);
        assertEquals("上传支付凭证", ((TextView) d.findViewById(R.id.tv_upload_voucher)).getText().toString());
        d.findViewById(R.id.tv_upload_voucher).performClick();
        PayVoucherActivity v = waitForActivity(PayVoucherActivity.class, 5_000);
        // Save checks the fields in a fixed order: payment type, pay method, amount, then
        // screenshot. Each following step fills the field the previous toast asked for.
        save(v, "请选择付款类型");
        ((RadioGroup) v.findViewById(R.id.segmentview)).getChildAt(0).performClick();
        save(v, "请选择支付方式");
        v.findViewById(R.id.pay_way_layout).performClick();
        choose("微信");
        save(v, "请输入金额");
        type(v, R.id.pay_account, "0500");
        // The amount field drops the leading zero, so "0500" reads 500.
        assertEquals("500", ((TextView) v.findViewById(R.id.pay_account)).getText().toString());
        type(v, R.id.remark, "首付款");
        save(v, "请补充缴费截图");
        v.findViewById(R.id.img_layout).performClick();
        choose("拍照");
        // Submitting 500 against a freight of 2434 is refused with this toast. The voucher is then
        // stored through save instead.
        v.findViewById(R.id.right_name).performClick();
        assertEquals("凭证总金额小于总运费", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.over_layout).performClick();
        waitFor(() -> current() == d, 5_000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        pass(1_000);
        d.findViewById(R.id.tv_upload_voucher).performClick();
        PayVoucherActivity again = waitForActivity(PayVoucherActivity.class, 5_000);
        // The reopened editor lists the saved voucher with its method and the amount to two
        // decimals.
        assertTrue(texts(again.getWindow().getDecorView()).contains("微信500.00元"));
        again.findViewById(R.id.img_del).performClick();
        choose("确定");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        assertTrue(!texts(again.getWindow().getDecorView()).contains("微信500.00元"));
        JsonObject o = order(token(MOBILE, "123456"));
        // After the delete, the server holds no charges for the order.
        assertEquals(0, o.getAsJsonArray("orderCharges").size());
    }

    @Test
    public void aVoucherSubmittedForAuditLeavesTheReceivedList() {
        OrderListActivity list = receivedOrders();
        row(list, OrderReceivedFragment.class, R.id.item_layout);
        OrderDetailActivity d = waitForActivity(OrderDetailActivity.class, 5_000);
        pass(1_000);
        d.findViewById(R.id.tv_upload_voucher).performClick();
        PayVoucherActivity v = waitForActivity(PayVoucherActivity.class, 5_000);
        ((RadioGroup) v.findViewById(R.id.segmentview)).getChildAt(0).performClick();
        v.findViewById(R.id.pay_way_layout).performClick();
        choose("微信");
        // The amount equals the freight, so submitting passes the total check that refused 500 in
        // the other test.
        type(v, R.id.pay_account, "2434");
        v.findViewById(R.id.img_layout).performClick();
        choose("拍照");
        v.findViewById(R.id.right_name).performClick();
        waitFor(() -> "凭证已提交审核".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        RecyclerView rv = recycler(list, OrderReceivedFragment.class);
        // The order has left the list when the first child is missing or is not an order row.
        waitFor(() -> rv.getChildAt(0) == null || rv.getChildAt(0).findViewById(R.id.item_layout) == null, 5_000);
    }
}
