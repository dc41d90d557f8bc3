/*
 * Checks the order detail reached from the 进行中 tab, twice from the customer's side and twice from
 * the driver's, building each order through the server first. The customer tests read the step
 * bar, the fee and fee dialog, the driver's name and the call intent, then follow the pay button
 * once the order is delivered. The driver tests fill the departure inspection sheet and the
 * delivery check through the image picker. Afterwards they read the order back from the server to
 * confirm the new status and the stored photos.
 */
package com.ralbera.banche.jobs.orders;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.orders.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.common.view.StepView;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.activity.CheckCarActivity;
import com.ralbera.banche.ui.order.ui.activity.FinishPaymentActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderSubDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.SelectPictureActivity;
import com.ralbera.banche.ui.order.ui.fragment.OrderingFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order detail for customers and drivers; the driver's inspection photos and delivery confirmation. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * take() always uses this driver account, so the tests reuse it for tokens and for the
     * expected tel: URI.
     */
    private static final String DRIVER = "13900000011";

    /**
     * Opens the role's list, switches to 进行中 and taps the first row. It then waits for the detail
     * and gives it one second to load its data, so it assumes the order is the first in that tab.
     */
    private static OrderSubDetailActivity detail(String mobile, String role) {
        OrderListActivity list = orders(mobile, role);
        tab(list, "进行中");
        row(list, OrderingFragment.class, R.id.item_layout);
        OrderSubDetailActivity d = waitForActivity(OrderSubDetailActivity.class, 5_000);
        pass(1_000);
        return d;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void customerSeesStepsFeesAndDriverAndCallsHim() {
        // customer() registers the user and passes the real-name check, which publish needs.
        publish(customer("13800000001"));
        take();
        OrderSubDetailActivity d = detail("13800000001", "customer");
        StepView steps = d.findViewById(R.id.stepView);
        // A freshly taken order shows all seven steps with the first one current.
        assertEquals(7, steps.getStepNum());
        assertEquals(0, steps.getCurrentStep());
        // The published freight of 2434 is shown with one decimal place.
        assertEquals("¥2434.0元", text(d, R.id.tv_cost));
        assertEquals("客服小王号客服", text(d, R.id.tv_service_number));
        // The fee dialog lists exactly one name and amount pair, the freight.
        d.findViewById(R.id.cost_detail_ll).performClick();
        pass(300);
        assertEquals(Arrays.asList("运费", "¥2434.0元"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("刘师傅", text(d, R.id.tv_driver_name));
        // With no departure photos yet, the customer's tap only toasts. The driver's tap on the
        // same row opens the photo sheet instead.
        d.findViewById(R.id.rl_depart_particular_paper).performClick();
        assertEquals("暂无发车单照片", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.rl_driver_phone).performClick();
        // The call needs confirming in a dialog first; only then is an ACTION_CALL intent to the
        // driver's number started.
        choose("确认");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + DRIVER, call.getDataString());
    }

    @Test
    public void customerPaysTheFreightOfHisDeliveredOrderFromItsDetail() {
        publish(customer("13800000001"));
        String id = take();
        // Once the driver marks the order received, the detail's action button turns into 支付运费.
        call("POST", "mobile/order/received", "token", token(DRIVER, "123456"), "id", id);
        OrderSubDetailActivity d = detail("13800000001", "customer");
        assertEquals("支付运费", text(d, R.id.tv_update));
        d.findViewById(R.id.rl_update).performClick();
        FinishPaymentActivity p = waitForActivity(FinishPaymentActivity.class, 5_000);
        // The payment screen shows 2434 with two decimals. It fills in later, so the test polls
        // for the text.
        waitFor(() -> "应付：2434.00元".equals(text(p, R.id.show_paymoney)), 5_000);
    }

    @Test
    public void driverUploadsThePickUpPhotosAndTheOrderSetsOff() {
        // Three PNGs are written to the pictures folder before the picker opens, so it has
        // positions 0 to 2 to offer.
        album(3);
        publishCargo();
        take();
        OrderSubDetailActivity d = detail(DRIVER, "driver");
        d.findViewById(R.id.rl_depart_particular_paper).performClick();
        SelectPictureActivity sheet = waitForActivity(SelectPictureActivity.class, 5_000);
        assertEquals("发车验货单", text(sheet, R.id.title_name));
        // iv_1 and iv_2 are fixed slots, stored as frontPhoto and backPhoto. ll_add_pic adds a
        // load photo; each pick takes a different album position.
        sheet.findViewById(R.id.iv_1).performClick();
        pick(sheet, 0);
        sheet.findViewById(R.id.iv_2).performClick();
        pick(sheet, 1);
        sheet.findViewById(R.id.ll_add_pic).performClick();
        pick(sheet, 2);
        type(sheet, R.id.content_pic, "左后门有划痕");
        sheet.findViewById(R.id.right_name).performClick();
        // The upload can take longer, so this waits up to ten seconds to get back to the detail.
        waitFor(() -> current() == d, 10_000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        pass(1_000);
        d.findViewById(R.id.rl_depart_particular_paper).performClick();
        SelectPictureActivity again = waitForActivity(SelectPictureActivity.class, 5_000);
        // Reopening the sheet lists the one load photo the server now holds.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        JsonObject o = order(token(DRIVER, "123456"));
        assertEquals("LOADED", o.get("status").getAsString());
        JsonObject in = o.getAsJsonObject("departInspection");
        // Only the two fixed slots were filled, so a third slot such as leftPhoto must be absent.
        assertTrue(in.toString(), in.has("frontPhoto") && in.has("backPhoto") && !in.has("leftPhoto"));
        assertEquals(1, in.getAsJsonArray("loadPhotos").size());
        assertEquals("左后门有划痕", in.get("note").getAsString());
    }

    @Test
    public void driverConfirmsTheDeliveryWithAtLeastTwoPhotos() {
        // Two photos, exactly the minimum the delivery check accepts.
        album(2);
        publishCargo();
        String id = take();
        // The departure inspection is posted through the API so that the detail offers 收车验证
        // without the photo sheet.
        call("POST", "mobile/order/inspection", "token", token(DRIVER, "123456"), "orderId", id, "type", "DEPART");
        OrderSubDetailActivity d = detail(DRIVER, "driver");
        assertEquals("收车验证", text(d, R.id.tv_update));
        d.findViewById(R.id.rl_update).performClick();
        CheckCarActivity check = waitForActivity(CheckCarActivity.class, 5_000);
        check.findViewById(R.id.iv_1).performClick();
        pick(check, 0);
        // With a single photo, submitting only toasts and the screen stays open.
        check.findViewById(R.id.login_btn).performClick();
        assertEquals("请至少上传2张照片", ShadowToast.getTextOfLatestToast());
        check.findViewById(R.id.iv_2).performClick();
        pick(check, 1);
        check.findViewById(R.id.login_btn).performClick();
        // A successful check returns to the order list, not to the detail.
        waitFor(() -> current() instanceof OrderListActivity, 10_000);
        assertEquals("已确认送达", ShadowToast.getTextOfLatestToast());
        JsonObject o = order(token(DRIVER, "123456"));
        assertEquals("RECEIVED", o.get("status").getAsString());
        // Both picker photos are stored as otherPhotos of the receipt inspection.
        assertEquals(2, o.getAsJsonObject("receiptInspection").getAsJsonArray("otherPhotos").size());
    }
}
