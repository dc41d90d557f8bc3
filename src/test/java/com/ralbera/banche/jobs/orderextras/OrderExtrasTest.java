/*
 * Runs end-to-end Robolectric tests of order features against a backend reached through `call` and
 * `admin`. Helpers seed an order published by the dispatcher and assigned to a driver, then
 * advance it to delivered or settled. `signIn` goes through the UI and pauses the choreographer,
 * so frames only come as time passes. `aboutMe`, `tab` and `detail` navigate the drawer's
 * related-orders list and its detail screen. The tests cover evaluation and complaint, online
 * payment, insurance, invoicing, map routes, chat locations and opening an order from a link.
 * `noPosition` clears the location system property after every test, so each test starts without a
 * position fix.
 */
package com.ralbera.banche.jobs.orderextras;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.TeamSessionActivity;
import com.ralbera.banche.model.InsuranceMsg;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity2;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingDetailActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.OrderAboutDetailActivity;
import com.ralbera.banche.ui.home.ui.activity.OrderAboutMeActivity;
import com.ralbera.banche.ui.order.ui.activity.ComplaintActivity;
import com.ralbera.banche.ui.order.ui.activity.DriverRoutePlanActivity;
import com.ralbera.banche.ui.order.ui.activity.EvaluateActivity;
import com.ralbera.banche.ui.order.ui.activity.FinishPaymentActivity;
import com.ralbera.banche.ui.order.ui.activity.InsuranceMsgActivity;
import com.ralbera.banche.ui.order.ui.activity.InsureListActivity;
import com.ralbera.banche.ui.order.ui.activity.LocationAmapActivity;
import com.ralbera.banche.ui.order.ui.activity.NavigationAmapActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailH5;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.order.ui.activity.RoutePlanActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order extras: orders about me, evaluation and complaint, online payment, insurance, invoicing, maps. */
@RunWith(RobolectricTestRunner.class)
public class OrderExtrasTest {

    /**
     * Mobile of the account that publishes cargos, is the shipper and owns the setup token in most
     * helpers.
     */
    private static final String DISPATCHER = "13900000010";
    /**
     * Driver assigned by default; some tests pass another driver's mobile instead.
     */
    private static final String DRIVER = "13900000011";

    /** A cargo the dispatcher publishes (shipper: himself) with the receiver, assigned to the driver; the order's id. */
    private static String order(String receiver, String driver) {
        String t = token(DISPATCHER, "123456");
        // Counties and addresses are given so the route screen can show county plus address, which
        // `driverRouteToPickUpAndNavigationHandOff` expects. The receiver phone decides which
        // customer sees the order.
        call("POST", "mobile/desire/issue_v2", "token", t,
                "fromProvince", "北京市", "fromCity", "北京市", "fromCounty", "丰台区", "fromAddress", "北京西站",
                "fromLat", "39.89499", "fromLon", "116.3216",
                "toProvince", "上海市", "toCity", "上海市", "toCounty", "闵行区", "toAddress", "上海虹桥站",
                "toLat", "31.194", "toLon", "121.32", "dueDate", LocalDate.now().plusDays(1).toString(), "dueTime", "09:00",
                "carModel", "轿车", "shipperName", "张调度", "shipperPhone", DISPATCHER, "receiverName", "李收货", "receiverPhone", receiver);
        // Takes entry 0 of the dispatcher's desire list as the cargo just published; tests that
        // publish twice rely on that order.
        String desire = first(call("GET", "mobile/desire", "token", t)).get("id").getAsString();
        // The driver is passed by mobile number as `driverId`, so the order starts already
        // assigned.
        call("POST", "mobile/order", "token", t, "desireId", desire, "driverId", driver);
        // Likewise takes entry 0 of the order list as the new order.
        return first(call("GET", "mobile/order", "token", t)).get("id").getAsString();
    }

    /**
     * `JsonArray.get(0)` throws IndexOutOfBoundsException when the list is empty, failing the test
     * at setup.
     */
    private static JsonObject first(JsonObject page) {
        return page.getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /**
     * The dispatcher confirms receipt; this puts the order in the state where the detail offers
     * freight payment.
     */
    private static void delivered(String orderId) {
        call("POST", "mobile/order/received", "token", token(DISPATCHER, "123456"), "id", orderId);
    }

    /**
     * Receipt then the admin's payment settles the order. The related-orders list then shows it on
     * tab 1, with the paid-to-driver note.
     */
    private static void finished(String orderId) {
        delivered(orderId);
        admin("payOrder", "orderId", orderId);
    }

    /** Through the start, the login (and the agreement for a new user); the home screen. */
    private static MainActivity signIn(String mobile, String role) {
        enterAs(role);
        Activity a = login(mobile, "123456");
        // `login` returns whichever activity opened. A user without prior agreement lands on the
        // rules screen, whose `rl_agree` leads on to the home screen.
        if (!(a instanceof MainActivity)) {
            a.findViewById(R.id.rl_agree).performClick();
        }
        MainActivity home = waitForActivity(MainActivity.class, 5_000);
        // Frames only as time passes: the detail screens run endless animations.
        ShadowChoreographer.setPaused(true);
        return home;
    }

    /** The drawer's 关联订单 as a signed-in user. */
    private static OrderAboutMeActivity aboutMe(String mobile, String role) {
        return aboutMe(signIn(mobile, role));
    }

    private static OrderAboutMeActivity aboutMe(MainActivity home) {
        // The drawer entry opens the related-orders list, awaited for up to 5 s.
        home.findViewById(R.id.tv_order_about_me).performClick();
        return waitForActivity(OrderAboutMeActivity.class, 5_000);
    }

    /** The tab's list, once it shows a row. */
    private static View tab(OrderAboutMeActivity list, int tab) {
        ((android.support.design.widget.TabLayout) list.findViewById(R.id.indicator)).getTabAt(tab).select();
        // Reads the page fragment through the pager's adapter for the same index that was just
        // selected.
        android.support.v4.view.ViewPager pager = list.findViewById(R.id.pager);
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // A row is recognised by a text starting with "起点：", so the wait ends only when the page
        // has loaded at least one order.
        waitFor(() -> page.getView() != null && texts(page.getView()).stream().anyMatch(s -> s.startsWith("起点：")), 10_000);
        return page.getView();
    }

    /** The detail of the tab's first row, once loaded. */
    private static OrderAboutDetailActivity detail(OrderAboutMeActivity list, int tab) {
        // `findViewById` returns the first `item_layout` in the page, so the first row is opened.
        tab(list, tab).findViewById(R.id.item_layout).performClick();
        OrderAboutDetailActivity d = waitForActivity(OrderAboutDetailActivity.class, 5_000);
        // The mileage text ends in "km" only once the detail data has arrived, which marks the
        // screen as loaded.
        waitFor(() -> text(d, R.id.tv_mileage).endsWith("km"), 10_000);
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap, and the moment until the next one counts. */
    private static void tap(View v) {
        v.performClick();
        pass(200);
    }

    /** Taps the view showing the text in the latest dialog. */
    private static void tapInDialog(String text) {
        // Searches the decor view of the most recent dialog for a view showing exactly this text;
        // the pause after the click lets the dialog's reaction run.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = byText(d.getWindow().getDecorView(), text);
        v.performClick();
        pass(300);
    }

    @Test
    public void ordersAboutMeListedByStateWithTheirDetail() {
        register("13800000001", "ROLE_CUSTOMER");
        // One order stays open with the default driver, while a second order for another driver is
        // settled. Tab 0 should therefore list exactly one row.
        order("13800000001", DRIVER);
        finished(order("13800000001", "13900000012"));
        MainActivity home = signIn("13800000001", "customer");
        OrderAboutMeActivity list = aboutMe(home);
        assertEquals(1, texts(tab(list, 0)).stream().filter(s -> s.startsWith("起点：")).count());
        OrderAboutDetailActivity d = detail(list, 0);
        assertEquals("发车人信息：张调度   13900000010", text(d, R.id.tv_depart));
        assertEquals("接车人信息：李收货   13800000001", text(d, R.id.tv_receive));
        assertEquals("刘师傅", text(d, R.id.tv_driver_name));
        d.findViewById(R.id.iv_back).performClick();
        // Back from detail, then back from the list to the home screen, then the list is opened
        // again to check tab 1.
        waitForActivity(OrderAboutMeActivity.class, 5_000).findViewById(R.id.left_button).performClick();
        // The settled order's detail, reached through tab 1, shows the paid-to-driver note.
        assertEquals("平台已付司机", text(detail(aboutMe(waitForActivity(MainActivity.class, 5_000)), 1), R.id.tv_upload_voucher));
    }

    @Test
    public void ownerEvaluatesAFinishedOrder() {
        String id = order("13800000002", DRIVER);
        finished(id);
        // The driver rates the customer first; the dispatcher's own evaluation still follows
        // through the detail's `评价` action.
        call("POST", "mobile/rate/order", "token", token(DRIVER, "123456"), "orderId", id, "customer.star", "5");
        OrderAboutDetailActivity d = detail(aboutMe(DISPATCHER, "driver"), 1);
        assertEquals("评价", text(d, R.id.tv_update));
        d.findViewById(R.id.rl_update).performClick();
        EvaluateActivity e = waitForActivity(EvaluateActivity.class, 5_000);
        waitFor(() -> "评价司机".equals(text(e, R.id.evalution_value)), 5_000);
        // The form starts at zero stars, and submitting it then only raises a toast asking for a
        // star rating.
        assertEquals(0, ((RatingBar) e.findViewById(R.id.ratingbar)).getRating(), 0);
        e.findViewById(R.id.evalution_btn).performClick();
        pass(500);
        assertEquals("请选择评价星级", toast());
        ((RatingBar) e.findViewById(R.id.ratingbar)).setRating(5);
        ((RatingBar) e.findViewById(R.id.ratingbar2)).setRating(4);
        pass(1_000);
        // Setting both bars keeps the submit button visible.
        assertEquals(View.VISIBLE, e.findViewById(R.id.evalution_btn).getVisibility());
        ((TextView) e.findViewById(R.id.edit_evalution)).setText("准时送达");
        e.findViewById(R.id.evalution_btn).performClick();
        // A successful submission finishes the screen, which is awaited before the toast is
        // checked.
        waitFor(() -> e.isFinishing() || e.isDestroyed(), 5_000);
        assertEquals("评价成功", toast());
        JsonObject rates = call("GET", "mobile/rate/order", "token", token(DISPATCHER, "123456"), "orderId", id);
        // The server keeps the first bar's 5 stars and the typed text as the driver's rating.
        assertEquals(5, rates.getAsJsonObject("driver").get("star").getAsInt());
        assertEquals("准时送达", rates.getAsJsonObject("driver").get("content").getAsString());
    }

    @Test
    public void complaintNeedsAReason() {
        String id = order("13800000002", DRIVER);
        finished(id);
        OrderAboutDetailActivity d = detail(aboutMe(DISPATCHER, "driver"), 1);
        d.findViewById(R.id.rl_update).performClick();
        EvaluateActivity e = waitForActivity(EvaluateActivity.class, 5_000);
        // The header's right button on the evaluation screen opens the complaint form.
        e.findViewById(R.id.right_name).performClick();
        ComplaintActivity c = waitForActivity(ComplaintActivity.class, 5_000);
        c.findViewById(R.id.complaint_enter_button).performClick();
        assertEquals("请选择您的投诉条目", toast());
        // Choosing `reason2` satisfies the check, and submitting then closes the form back to the
        // evaluation screen.
        c.findViewById(R.id.reason2).performClick();
        c.findViewById(R.id.complaint_enter_button).performClick();
        waitFor(() -> c.isFinishing() || c.isDestroyed(), 5_000);
        assertTrue(current() instanceof EvaluateActivity);
    }

    @Test
    public void ownerPaysTheFreightOnline() {
        String id = order("13800000002", DRIVER);
        delivered(id);
        OrderAboutDetailActivity d = detail(aboutMe(DISPATCHER, "driver"), 0);
        assertEquals("支付运费", text(d, R.id.tv_update));
        d.findViewById(R.id.rl_update).performClick();
        FinishPaymentActivity p = waitForActivity(FinishPaymentActivity.class, 5_000);
        // The pay button is enabled only after the amount is loaded, so the wait also guards the
        // amount check.
        waitFor(() -> p.findViewById(R.id.pay_button).isEnabled(), 5_000);
        assertEquals("应付：2434.00元", text(p, R.id.show_paymoney));
        p.findViewById(R.id.pay_button).performClick();
        // The first payment attempt ends in a user-cancel toast and leaves the payment screen
        // open.
        waitFor(() -> "用户取消".equals(toast()), 5_000);
        assertTrue(current() == p && !p.isFinishing());
        // Makes the next payment answer 0. The second tap then succeeds and returns to the detail
        // screen.
        WXAPIFactory.setPayAnswer(0);
        pass(1_100);
        p.findViewById(R.id.pay_button).performClick();
        waitFor(() -> "支付成功".equals(toast()) && current() == d, 5_000);
    }

    @Test
    public void paymentRefusedOnceTheOrderIsSettled() {
        String id = order("13800000002", DRIVER);
        delivered(id);
        OrderAboutDetailActivity d = detail(aboutMe(DISPATCHER, "driver"), 0);
        // The order is settled after its detail has loaded but before payment opens, so the
        // payment screen gets a refusal toast and keeps its button disabled.
        admin("payOrder", "orderId", id);
        d.findViewById(R.id.rl_update).performClick();
        FinishPaymentActivity p = waitForActivity(FinishPaymentActivity.class, 5_000);
        waitFor(() -> "订单送达后才能支付运费".equals(toast()), 5_000);
        assertTrue(!p.findViewById(R.id.pay_button).isEnabled());
    }

    /** A frame photo in the device's pictures folder. */
    private static void albumPicture() {
        // Writes a blank 64×48 RGB PNG into the public pictures folder. Parent folders are created
        // first, and an IOException is rethrown unchecked to fail the test.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "frame.png");
        try {
            f.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The insurance screen as the order detail opens it for a START order without insurance. */
    private static InsuranceMsgActivity insurance(String orderId) {
        // `Long.parseLong` throws NumberFormatException if the order id is not numeric. The empty
        // `InsuranceMsg` and the `START` tag give the form a new, uninsured state.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InsuranceMsgActivity.class).putExtra("ID", Long.parseLong(orderId))
                .putExtra("intent_extra_object", new InsuranceMsg(0, 0, "", true, false, "", 0, "", 0L))
                .putExtra("intent_extra_tag", "START").putExtra("intent_extra_type", false).putExtra("intent_extra_CarDateTime", 0L);
        return (InsuranceMsgActivity) start(i);
    }

    /** The frame photo chosen from the album through the screen's sheet; the recognition's answer arrives. */
    private static void takeFramePhoto(InsuranceMsgActivity a) {
        albumPicture();
        // The frame image opens a chooser sheet; the album option picks the blank picture written
        // above.
        a.findViewById(R.id.iv_frame).performClick();
        pass(300);
        tapInDialog("从相册选择");
        // The blank picture cannot be recognised, so the form asks for the frame number to be
        // entered by hand.
        waitFor(() -> "未能识别车架号，请手动填写".equals(toast()), 10_000);
    }

    @Test
    public void insuranceOfAnOrderPricedByTheServer() {
        String id = order("13800000002", DRIVER);
        signIn(DISPATCHER, "driver");
        InsuranceMsgActivity a = insurance(id);
        takeFramePhoto(a);
        ((TextView) a.findViewById(R.id.car_nuber)).setText("LSVAB1234567890");
        pass(1_000);
        a.findViewById(R.id.cb_insurance).performClick();
        pass(300);
        // The option labelled "50万元¥100" fills the coverage field with 50.
        tapInDialog("50万元¥100");
        assertEquals("50", text(a, R.id.et_insurance_coverage));
        a.findViewById(R.id.btn_compute).performClick();
        // The computed premium comes from the server, which also stores the frame number and
        // coverage on the order as checked below.
        waitFor(() -> "100.00".equals(text(a, R.id.tv_insurance_amount)), 10_000);
        JsonObject o = call("GET", "mobile/order/" + id, "token", token(DRIVER, "123456"));
        assertEquals(50, o.get("carInsurance").getAsInt());
        assertEquals("LSVAB1234567890", o.get("carFrameNo").getAsString());
        a.findViewById(R.id.left_button).performClick();
        pass(500);
        // Opens the policy list directly with the extras the detail would pass, and waits for the
        // premium "100.0" in a row.
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), InsureListActivity.class)
                .putExtra("intent_extra_id", Long.parseLong(id)).putExtra("intent_extra_tag", "START").putExtra("intent_extra_type", false));
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("100.0"), 10_000);
        list.getWindow().getDecorView().findViewById(R.id.item_layout).performClick();
        InsuranceMsgActivity policy = waitForActivity(InsuranceMsgActivity.class, 5_000);
        assertEquals("LSVAB1234567890", text(policy, R.id.car_nuber));
        assertEquals("50", text(policy, R.id.et_insurance_coverage));
    }

    @Test
    public void orderWithTwoPoliciesListsThemAndOpensEach() {
        String id = order("13800000002", DRIVER);
        String t = token(DISPATCHER, "123456");
        // Two premiums are computed server-side for the same order with different frames and
        // coverages, so the list should hold two rows.
        call("POST", "mobile/order/calculatePremium", "token", t, "id", id, "carFrameNo", "LSVAB1234567890", "carInsurance", "50");
        call("POST", "mobile/order/calculatePremium", "token", t, "id", id, "carFrameNo", "LSVCD1234567890", "carInsurance", "100");
        OrderAboutDetailActivity d = detail(aboutMe(DISPATCHER, "driver"), 0);
        d.findViewById(R.id.rl_edit_or_look).performClick();
        Activity list = waitForActivity(InsureListActivity.class, 5_000);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 2 && texts(rows).contains("200.0"), 10_000);
        // Row index 1 is expected to be the second policy, with coverage 100.
        rows.getChildAt(1).findViewById(R.id.item_layout).performClick();
        InsuranceMsgActivity policy = waitForActivity(InsuranceMsgActivity.class, 5_000);
        assertEquals("LSVCD1234567890", text(policy, R.id.car_nuber));
        assertEquals("100", text(policy, R.id.et_insurance_coverage));
    }

    @Test
    public void insuranceNeedsPhotoAndACoverageUpTo2000() {
        String id = order("13800000002", DRIVER);
        signIn(DISPATCHER, "driver");
        InsuranceMsgActivity a = insurance(id);
        // The checks run in order: photo first, then a non-zero coverage, then a coverage of at
        // most 2000.
        a.findViewById(R.id.btn_compute).performClick();
        assertEquals("请上传车架号照片", toast());
        takeFramePhoto(a);
        pass(1_100);
        a.findViewById(R.id.btn_compute).performClick();
        assertEquals("请填写保额，且不能为0", toast());
        ((TextView) a.findViewById(R.id.et_insurance_coverage)).setText("2500");
        pass(1_100);
        a.findViewById(R.id.btn_compute).performClick();
        assertEquals("保额不能超过2000万元", toast());
    }

    /** A customer who may publish, with one cargo that asked for an invoice (a saved title) and one without; the second's id. */
    private static String invoiceCustomer() {
        // Identity is submitted so the customer may publish. Both cargos carry the same title, tax
        // number and email, but only the first asks for an invoice.
        String t = register("13800000003", "ROLE_CUSTOMER");
        call("POST", "mobile/user/submission", "token", t, "name", "王货主", "idcardNo", "11010119900101123X");
        for (boolean invoice : new boolean[]{true, false}) {
            call("POST", "mobile/desire/issue_v2", "token", t, "fromProvince", "北京市", "fromCity", "北京市", "fromLat", "39.89499",
                    "fromLon", "116.3216", "toProvince", "上海市", "toCity", "上海市", "toLat", "31.194", "toLon", "121.32",
                    "dueDate", LocalDate.now().plusDays(1).toString(), "carModel", "轿车", "invoice", String.valueOf(invoice),
                    "companyName", "北京顺达物流有限公司", "dutyParagraph", "91110106MA01ABCD2X", "recipientMailBox", "caiwu@shunda.example");
        }
        // Returns entry 0 of the desire list, which the doc comment calls the second cargo.
        return first(call("GET", "mobile/desire", "token", t)).get("id").getAsString();
    }

    private static InvoicingActivity invoicing(String desireId) {
        signIn("13800000003", "customer");
        // Starts the invoicing form directly with `from` = 1 and the desire id, after signing in
        // so the form has a session.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InvoicingActivity.class).putExtra("from", 1).putExtra("id", desireId);
        return (InvoicingActivity) start(i);
    }

    @Test
    public void invoiceAppliedFromASavedTitleAndShown() {
        String desire = invoiceCustomer();
        InvoicingActivity a = invoicing(desire);
        ((TextView) a.findViewById(R.id.et_invoice_title)).setText("顺达");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing(), 10_000);
        View popup = app.getLatestPopupWindow().getContentView();
        pass(300);
        // Picking the popup row fills the title and the email from the saved entry.
        popup.findViewById(R.id.ll).performClick();
        assertEquals("北京顺达物流有限公司", text(a, R.id.et_invoice_title));
        assertEquals("caiwu@shunda.example", text(a, R.id.et_addressee_email));
        tap(a.findViewById(R.id.tv_sure));
        // Submitting opens the applied-invoice screen; its header button leads to the invoice
        // detail.
        InvoicingActivity2 ad = waitForActivity(InvoicingActivity2.class, 10_000);
        pass(1_000);
        ad.findViewById(R.id.right_name).performClick();
        InvoicingDetailActivity d = waitForActivity(InvoicingDetailActivity.class, 5_000);
        assertEquals("北京顺达物流有限公司", text(d, R.id.tv_invoice_title));
        assertEquals("91110106MA01ABCD2X", text(d, R.id.tv_duty_paragraph));
        assertEquals("caiwu@shunda.example", text(d, R.id.tv_addressee_email));
        JsonObject o = call("GET", "mobile/desire", "token", token("13800000003", "123456"));
        // Entry 0 of the desire list is the one invoiced, now in the `INVOICING` state.
        assertEquals("INVOICING", first(o).get("invoiceStatus").getAsString());
    }

    @Test
    public void invoiceFormChecksItsFields() {
        InvoicingActivity a = invoicing(invoiceCustomer());
        // Each submit stops at the first missing field: title, then email, then tax number.
        tap(a.findViewById(R.id.tv_sure));
        assertEquals("请输入发票抬头", toast());
        ((TextView) a.findViewById(R.id.et_invoice_title)).setText("上海远航汽车服务有限公司");
        pass(1_000);
        tap(a.findViewById(R.id.tv_sure));
        assertEquals("请输入收件人邮箱", toast());
        ((TextView) a.findViewById(R.id.et_addressee_email)).setText("fp@yuanhang.example");
        tap(a.findViewById(R.id.tv_sure));
        assertEquals("请输入税号", toast());
        // Switching to the second invoice type adds a required bank field, which is reported next.
        a.findViewById(R.id.rb_type2).performClick();
        ((TextView) a.findViewById(R.id.et_duty_paragraph)).setText("91310000MA1FL0000X");
        tap(a.findViewById(R.id.tv_sure));
        assertEquals("请输入开户银行", toast());
        assertTrue(current() == a);
    }

    private static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    @Test
    public void driverRouteToPickUpAndNavigationHandOff() {
        order("13800000002", "13900000012");
        // The server's pick-up distance is shown truncated to whole kilometres, so 12.9 is shown
        // as 12.
        double km = first(call("GET", "mobile/order", "token", token("13900000012", "123456"))).get("distanceFromLngLat").getAsDouble();
        signIn("13900000012", "driver").findViewById(R.id.tv_order).performClick();
        Activity list = waitForActivity(OrderListActivity.class, 5_000);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("查看导航"), 10_000);
        list.getWindow().getDecorView().findViewById(R.id.gps_btn).performClick();
        DriverRoutePlanActivity r = waitForActivity(DriverRoutePlanActivity.class, 5_000);
        // The route is drawn once the mileage text and at least one map overlay are present.
        waitFor(() -> text(r, R.id.tv_mileage).endsWith("km") && !map(r).getOverlays().isEmpty(), 10_000);
        assertEquals("当前装车点距您:约" + (int) km + "公里", text(r, R.id.tv_distance));
        assertEquals("丰台区北京西站", text(r, R.id.tv_begin_address));
        assertEquals("闵行区上海虹桥站", text(r, R.id.tv_end_address));
        String[] apps = {"百度地图", "高德地图"};
        String[] notes = {"没有安装百度地图或地图版本过低", "没有安装高德地图或地图版本过低"};
        // For each navigation app the chooser is opened, the app picked and the prompt confirmed.
        // A not-installed toast results, and the route screen stays current.
        for (int i = 0; i < 2; i++) {
            r.findViewById(R.id.tv_gps).performClick();
            pass(300);
            tapInDialog(apps[i]);
            tapInDialog("确定");
            assertEquals(notes[i], toast());
        }
        assertTrue(current() == r);
    }

    @Test
    public void customerFollowsTheDriversTrack() {
        register("13800000001", "ROLE_CUSTOMER");
        order("13800000001", DRIVER);
        String t = token(DRIVER, "123456");
        // Two position reports, in order. The track screen should show one marker, titled with the
        // later address, and one polyline of two points.
        call("POST", "mobile/location", "token", t, "lat", "39.1", "lon", "117.2", "address", "天津西青服务区");
        call("POST", "mobile/location", "token", t, "lat", "36.65", "lon", "117.0", "address", "济南东服务区");
        View row = tab(aboutMe("13800000001", "customer"), 0);
        row.findViewById(R.id.gps_btn).performClick();
        RoutePlanActivity r = waitForActivity(RoutePlanActivity.class, 5_000);
        waitFor(() -> map(r).getOverlays().size() == 2, 10_000);
        assertTrue(((MarkerOptions) map(r).getOverlays().get(0)).getTitle().endsWith("济南东服务区"));
        assertEquals(2, ((PolylineOptions) map(r).getOverlays().get(1)).getPoints().size());
    }

    @After
    public void noPosition() {
        // Clears the position that `locationSentInChatAndOpened` sets, so later tests such as
        // `locationNotSentBeforeAFix` start without a fix.
        System.clearProperty("banche.location");
    }

    @Test
    public void locationSentInChatAndOpened() {
        // The position is given as "latitude,longitude"; the navigation marker is later checked
        // against the same latitude.
        System.setProperty("banche.location", "31.194,121.32");
        NimUIKit.startTeamSession(enterAs("customer"), "T1001");
        Activity chat = waitForActivity(TeamSessionActivity.class, 5_000);
        byText(chat.getWindow().getDecorView(), "位置").performClick();
        waitForActivity(LocationAmapActivity.class, 5_000);
        // The location screen is recreated and found again, so the address check runs on the new
        // instance.
        recreate();
        LocationAmapActivity l = waitForActivity(LocationAmapActivity.class, 5_000);
        waitFor(() -> text(l, R.id.location_address).contains("上海市闵行区"), 5_000);
        String address = text(l, R.id.location_address);
        l.findViewById(R.id.right_name).performClick();
        waitForActivity(TeamSessionActivity.class, 5_000);
        // The sent message shows its address after a "[位置] " prefix; tapping it opens navigation
        // with that address and the marker at the sent latitude.
        byText(chat.getWindow().getDecorView(), "[位置] " + address).performClick();
        NavigationAmapActivity n = waitForActivity(NavigationAmapActivity.class, 5_000);
        assertEquals(address, ((TextView) map(n).getInfoWindow().view).getText().toString());
        assertEquals(31.194, ((MarkerOptions) map(n).getOverlays().get(0)).getPosition().latitude, 1e-6);
    }

    @Test
    public void locationNotSentBeforeAFix() {
        NimUIKit.startTeamSession(enterAs("customer"), "T1001");
        byText(waitForActivity(TeamSessionActivity.class, 5_000).getWindow().getDecorView(), "位置").performClick();
        LocationAmapActivity l = waitForActivity(LocationAmapActivity.class, 5_000);
        pass(500);
        // With no position property set, sending is refused with a please-wait toast and the
        // screen stays open.
        l.findViewById(R.id.right_name).performClick();
        assertEquals("正在定位，请稍候", toast());
        assertTrue(current() == l);
    }

    /** The order page's link (as the order's web page gives it). */
    private static Uri link(String orderId) {
        // The link carries `userId` and `orderId`; `showsOrderPage` expects them kept at the end
        // of the URL the web view loads.
        return Uri.parse("http://www.order-portal.example/html/vCodeReceiving/orderFormCode.html?userId=1003&orderId=" + orderId);
    }

    /** The order page that OrderDetailH5 loads: from the stand-in server, with the order. */
    private static void showsOrderPage(String orderId) throws IOException {
        OrderDetailH5 h5 = waitForActivity(OrderDetailH5.class, 10_000);
        String loaded = shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL must start with `url()` plus the page path and a `token` parameter, and
        // end with the link's `userId` and `orderId`. An example is `url()` + path +
        // "?token=…&userId=1003&orderId=42".
        assertTrue(loaded, loaded.startsWith(url() + "/html/vCodeReceiving/orderFormCode.html?token=")
                && loaded.endsWith("&userId=1003&orderId=" + orderId));
        String orderNo = first(call("GET", "mobile/order", "token", token(DISPATCHER, "123456"))).get("orderNo").getAsString();
        // Fetches the loaded page and expects the order number followed by the route text in its
        // body.
        try (java.io.InputStream in = new java.net.URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(orderNo + "，北京市 → 上海市"));
        }
    }

    @Test
    public void orderOpenedFromALinkThroughTheSplash() throws IOException {
        String id = order("13800000002", DRIVER);
        signIn(DRIVER, "driver");
        // A browsable VIEW intent limited to the app's own package, so the link is handled from
        // app start.
        start(new Intent(Intent.ACTION_VIEW, link(id)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        showsOrderPage(id);
    }

    @Test
    public void orderOpenedFromALinkWhileHomeRuns() throws IOException {
        String id = order("13800000002", DRIVER);
        MainActivity home = signIn(DRIVER, "driver");
        // The link is delivered as data on an intent to `MainActivity` while the home screen is
        // already running.
        start(new Intent(home, MainActivity.class).setData(link(id)));
        showsOrderPage(id);
    }
}

