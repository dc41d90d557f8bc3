/*
 * Tests the built-in service user's detail of an order a driver took: editing and uploading the
 * service remark and car model, confirming delivery, cancelling, and taking the departure photo.
 * list() publishes and takes one order and opens 进行中, and detail() opens its first row. Each test
 * therefore starts from one in-progress order. Results are checked through toasts and by reading
 * the order or cargo back from the server.
 */
package com.ralbera.banche.jobs.orders;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.orders.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.activity.CSRemarkActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderStartPicActivity;
import com.ralbera.banche.ui.order.ui.activity.ServiceCarModelActivity;
import com.ralbera.banche.ui.order.ui.fragment.OrderingFragment;

import device.Camera;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The built-in (service) user's order detail and its status changes. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest {

    private static final String MOBILE = "13800000002";

    /**
     * Publishes as the service user and lets the driver take the cargo. The order is then the only
     * row under 进行中.
     */
    private static OrderListActivity list() {
        publish(builtIn(MOBILE));
        take();
        OrderListActivity list = orders(MOBILE, "customer");
        tab(list, "进行中");
        return list;
    }

    /**
     * Reusable after returning to the list, so a test can reopen the detail and get fresh data.
     */
    private static OrderDetailActivity detail(OrderListActivity list) {
        row(list, OrderingFragment.class, R.id.item_layout);
        OrderDetailActivity d = waitForActivity(OrderDetailActivity.class, 5_000);
        pass(1_000);
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceEditsRemarkCarModelAndOrderThenMarksItReceived() {
        OrderListActivity list = list();
        // The service user sees all seven status tabs, against the customer's three and the
        // driver's two.
        assertEquals(Arrays.asList("未接单", "进行中", "已收货", "审核中", "审核未通过", "审核已通过", "已完成"),
                texts(list.findViewById(R.id.indicator)));
        OrderDetailActivity d = detail(list);
        d.findViewById(R.id.ll_service_remark).performClick();
        Activity remark = waitForActivity(CSRemarkActivity.class, 5_000);
        remark.findViewById(R.id.right_name).performClick();
        // An empty service remark is refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(remark, R.id.content, "客户要求加急");
        remark.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == d, 5_000);
        assertEquals("客户要求加急", text(d, R.id.tv_service_remark));
        d.findViewById(R.id.tv_vehicle_type).performClick();
        Activity model = waitForActivity(ServiceCarModelActivity.class, 5_000);
        type(model, R.id.carmodel, "SUV");
        model.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == d, 5_000);
        assertEquals("SUV", text(d, R.id.tv_vehicle_type));
        // Once edited, the action button reads 上传; tapping it uploads the changes and goes back to
        // the list.
        assertEquals("上传", text(d, R.id.tv_update));
        d.findViewById(R.id.rl_update).performClick();
        waitFor(() -> current() == list, 5_000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The detail is opened again so the delivery confirmation acts on the saved order.
        OrderDetailActivity again = detail(list);
        // The service user confirms delivery in one tap, without the photos the driver's check
        // requires.
        again.findViewById(R.id.ll_receive_order).performClick();
        waitFor(() -> current() == list, 5_000);
        assertEquals("已确认送达", ShadowToast.getTextOfLatestToast());
        JsonObject o = order(token(MOBILE, "123456"));
        assertEquals("RECEIVED", o.get("status").getAsString());
        assertEquals("客户要求加急", o.get("csNote").getAsString());
        assertEquals("SUV", o.get("carModel").getAsString());
        // The total keeps the published freight of 2434 after the edits.
        assertEquals(2434, o.get("total").getAsInt());
    }

    @Test
    public void serviceCancelsTheOrderAndTheCargoIsOpenAgain() {
        OrderListActivity list = list();
        OrderDetailActivity d = detail(list);
        // Cancelling asks twice: a confirm dialog, then a second dialog where paid_layout is
        // chosen and confirmed.
        d.findViewById(R.id.ll_cancel_order).performClick();
        choose("确定");
        // The second dialog must already be showing before its option is tapped.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.paid_layout).performClick();
        choose("确定");
        waitFor(() -> current() == list, 5_000);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        JsonObject cargo = call("GET", "mobile/desire", "token", token(MOBILE, "123456")).getAsJsonArray("list").get(0).getAsJsonObject();
        // After the order is cancelled, the cargo read back from the server has the status PAID.
        assertEquals("PAID", cargo.get("status").getAsString());
    }

    @Test
    public void serviceTakesTheInspectionPhotosAtPickUp() {
        // The picture must exist before 拍照 is chosen on the sheet.
        Camera.setPicture(picture(RuntimeEnvironment.getApplication().getCacheDir(), "front.png").getPath());
        OrderDetailActivity d = detail(list());
        d.findViewById(R.id.rl_depart_particular_paper).performClick();
        OrderStartPicActivity sheet = waitForActivity(OrderStartPicActivity.class, 5_000);
        assertEquals("发车验货单", text(sheet, R.id.title_name));
        // start_pic_image1 opens the photo action sheet, and 拍照 takes the camera's picture.
        sheet.findViewById(R.id.start_pic_image1).performClick();
        choose("拍照");
        type(sheet, R.id.content_pic, "车头有划痕");
        sheet.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == d, 5_000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject o = order(token(MOBILE, "123456"));
        assertEquals("LOADED", o.get("status").getAsString());
        // The one photo is stored as a load photo, and the upload moves the order to LOADED.
        assertEquals(1, o.getAsJsonObject("departInspection").getAsJsonArray("loadPhotos").size());
        assertEquals("车头有划痕", o.getAsJsonObject("departInspection").get("note").getAsString());
    }
}
