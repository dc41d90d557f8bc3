/*
 * Robolectric tests that publish through ReleaseSourceActivity and PubResourceActivity, then check
 * the saved desire on the server. Accounts are prepared with server calls before the app is
 * entered. Forms are filled by helpers that open a picker screen, act in it and, mostly, wait
 * until the form is on top again; the same form instance is kept, so later checks read its views.
 * After publishing, lastDesire fetches element 0 of the account's desire list, and its fields are
 * compared with what was picked. Form rules are checked by reading the latest toast right after
 * each refused action.
 */
package com.ralbera.banche.jobs.publish;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.ContactListActivity;
import com.ralbera.banche.ui.common.view.InstructionsActivity;
import com.ralbera.banche.ui.common.view.ResourceLocationActivity;
import com.ralbera.banche.ui.common.view.SelectorCityActivity;
import com.ralbera.banche.ui.home.ui.activity.AuthenticationActivity;
import com.ralbera.banche.ui.home.ui.activity.ContactInformationActivity;
import com.ralbera.banche.ui.home.ui.activity.CostSubitemActivity;
import com.ralbera.banche.ui.home.ui.activity.DriverResourceListActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.PubNextResourceActivity;
import com.ralbera.banche.ui.home.ui.activity.PubResourceActivity;
import com.ralbera.banche.ui.home.ui.activity.ReleaseSourceActivity;
import com.ralbera.banche.ui.home.ui.activity.SelectCalendarActivity;
import com.ralbera.banche.ui.home.ui.activity.SelectDriversActivity;
import com.ralbera.banche.ui.home.ui.activity.SelectServiceActivity;
import com.ralbera.banche.ui.home.ui.activity.ServiceClauseActivity;
import com.ralbera.banche.ui.home.ui.activity.ValidTimeTipActivity;
import com.ralbera.banche.ui.order.ui.activity.ConsigneeActivity;
import com.ralbera.banche.ui.order.ui.activity.ConsignorActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing: a customer's cargo (earnest or not), a dispatcher's with a named driver, a driver's capacity. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * register, login and lastDesire all use this one number, so every call in a test acts on the
     * same account.
     */
    private static final String CUSTOMER = "13800000001";

    /** A verified customer with one receiver in his contact book, logged in on his home. */
    private static MainActivity customer() {
        // The order matters. Registering yields the token that the consent, real-name submission
        // and contact save then use, all before the app logs in. The home screen therefore sees a
        // verified customer with one contact.
        String token = register(CUSTOMER, "ROLE_CUSTOMER");
        call("POST", "mobile/user/updateConsentClause", "token", token);
        call("POST", "mobile/user/submission", "token", token, "name", "王货主", "idcardNo", "110101199001011234");
        // This saved contact is the row that contacts() later picks as the receiver.
        call("POST", "mobile/desireContact/save", "token", token, "receiverName", "李接车", "receiverPhone", "13700000002");
        enterAs("customer");
        return (MainActivity) login(CUSTOMER, "123456");
    }

    private static ReleaseSourceActivity openRelease(MainActivity home) {
        // The home screen gets a short pause before the release entry is clicked.
        pass(500);
        home.findViewById(R.id.rl_release).performClick();
        return waitForActivity(ReleaseSourceActivity.class, 5_000);
    }

    /** The map picker: the city from the city list, the keyword searched in it, the first place found. */
    private static <T extends Activity> T pickPlace(T form, int opener, String city, String keyword) {
        form.findViewById(opener).performClick();
        ResourceLocationActivity loc = waitForActivity(ResourceLocationActivity.class, 5_000);
        loc.findViewById(R.id.city_selector_layout).performClick();
        ListView cities = waitForActivity(SelectorCityActivity.class, 5_000).findViewById(R.id.city_list);
        // The selector row is found by the city's index in R.array.cities, so the list must follow
        // that array's order. The same index is passed as both position and id, and a city missing
        // from the array gives -1.
        int i = Arrays.asList(loc.getResources().getStringArray(R.array.cities)).indexOf(city);
        cities.performItemClick(null, i, i);
        // Choosing a city returns to the location screen, and the same loc instance is used
        // afterwards.
        waitForActivity(ResourceLocationActivity.class, 5_000);
        TextView edit = loc.findViewById(R.id.city_select_edit);
        // The edit is focused before its text is set, and selected_button then starts the search.
        edit.requestFocus();
        edit.setText(keyword);
        loc.findViewById(R.id.selected_button).performClick();
        ListView rows = loc.findViewById(R.id.listview);
        // Results arrive asynchronously. The first row's view is built from the adapter and
        // clicked, so the first hit becomes the place, not the typed keyword.
        waitFor(() -> rows.getAdapter().getCount() > 0, 5_000);
        pass(200);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        pass(200);
        // right_name confirms the place and closes the picker. Returning form lets calls chain on
        // the same instance.
        loc.findViewById(R.id.right_name).performClick();
        waitFor(() -> current() == form, 5_000);
        pass(300);
        return form;
    }

    /** Taps the day in the calendar screen (either month page shown); the toast of a refused day stays. */
    private static SelectCalendarActivity tapDay(SelectCalendarActivity cal, LocalDate day) {
        // Day cells are found by the simple class name DayView and matched on their date, read
        // through getDate by reflection.
        View v = find(cal.getWindow().getDecorView(), x -> {
            if (!x.getClass().getSimpleName().equals("DayView")) {
                return false;
            }
            try {
                java.lang.reflect.Method m = x.getClass().getMethod("getDate");
                m.setAccessible(true);
                CalendarDay d = (CalendarDay) m.invoke(x);
                // CalendarDay months count from 0 while LocalDate months count from 1, so a day in
                // March matches getMonth() == 2.
                return d.getYear() == day.getYear() && d.getMonth() == day.getMonthValue() - 1 && d.getDay() == day.getDayOfMonth();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // The first matching cell is clicked. A refused day shows a toast and leaves the calendar
        // open for the caller to read.
        v.performClick();
        return cal;
    }

    private static void pickDate(Activity form, int opener, LocalDate day) {
        form.findViewById(opener).performClick();
        // tapDay returns the calendar, so confirm is clicked on that same instance.
        tapDay(waitForActivity(SelectCalendarActivity.class, 5_000), day).findViewById(R.id.confirm).performClick();
        waitFor(() -> current() == form, 5_000);
    }

    /** Taps the view showing exactly this text in the latest dialog (the app's own alert and sheet dialogs). */
    private static void tapInDialog(String text) {
        // Pauses come before the lookup and after the click, giving the dialog time to show and to
        // act.
        pass(200);
        Dialog d = ShadowDialog.getLatestDialog();
        // The view is looked up by its exact text anywhere in the dialog's decor view.
        byText(d.getWindow().getDecorView(), text).performClick();
        pass(200);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ContactInformationActivity openContacts(ReleaseSourceActivity rs) {
        rs.findViewById(R.id.rl_contact_information).performClick();
        return waitForActivity(ContactInformationActivity.class, 5_000);
    }

    /** The shipper typed, the receiver taken from the contact book, confirmed. */
    private static void contacts(ContactInformationActivity ci, String shipper, String shipperPhone) {
        type(ci, R.id.et_depart_name, shipper);
        type(ci, R.id.et_depart_number, shipperPhone);
        // The receiver comes from the contact book: tapping the first row picks the contact saved
        // on the server during setup.
        ci.findViewById(R.id.rl_receive_contact).performClick();
        ContactListActivity book = waitForActivity(ContactListActivity.class, 5_000);
        RecyclerView rows = book.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() > 0, 5_000);
        rows.getChildAt(0).findViewById(R.id.item_layout).performClick();
        waitForActivity(ContactInformationActivity.class, 5_000);
        // The filled-in receiver phone shows that the pick came back to ci.
        assertEquals("13700000002", shown(ci, R.id.et_receive_number));
        ci.findViewById(R.id.right_name).performClick();
        // Confirming closes the contact form and makes the release form current again.
        waitForActivity(ReleaseSourceActivity.class, 5_000);
    }

    private static void agreeAndPublish(ReleaseSourceActivity rs) {
        // The clause must be agreed on its own screen before complete_layout publishes. Nothing is
        // awaited after that click, so callers wait for whichever screen the outcome leads to.
        rs.findViewById(R.id.txt_note).performClick();
        ServiceClauseActivity clause = waitForActivity(ServiceClauseActivity.class, 5_000);
        clause.findViewById(R.id.agree_check).performClick();
        clause.findViewById(R.id.agree_button).performClick();
        waitForActivity(ReleaseSourceActivity.class, 5_000);
        rs.findViewById(R.id.complete_layout).performClick();
    }

    private static JsonObject lastDesire(String mobile) {
        // A fresh token is fetched for the account, and element 0 of its desire list is read as
        // the desire just published.
        return call("GET", "mobile/desire", "token", token(mobile, "123456")).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void customerPublishesCargoAndIsAskedForTheEarnest() {
        ReleaseSourceActivity rs = openRelease(customer());
        pickPlace(rs, R.id.ll_begin_location, "北京市", "北京西站");
        pickPlace(rs, R.id.ll_end_location, "上海市", "虹桥");
        // Distance and price appear only after both places are set, so the wait covers both values
        // for this route.
        waitFor(() -> shown(rs, R.id.tv_mileage).equals("1068km") && shown(rs, R.id.tv_cost).equals("¥2043.5"), 5_000);
        pickDate(rs, R.id.date_value, LocalDate.now().plusDays(2));
        type(rs, R.id.chexing_value, "奥迪A6");
        contacts(openContacts(rs), "张发车", "13700000001");

        rs.findViewById(R.id.service_layout).performClick();
        RecyclerView reps = waitForActivity(SelectServiceActivity.class, 5_000).findViewById(R.id.recyclerview);
        // Child 1 is chosen, so at least two representatives must be listed; the chosen name then
        // shows in service_num.
        waitFor(() -> reps.getChildCount() > 1, 5_000);
        reps.getChildAt(1).performClick();
        waitForActivity(ReleaseSourceActivity.class, 5_000);
        assertEquals("客服小王", shown(rs, R.id.service_num));

        rs.findViewById(R.id.car_type).performClick();
        CostSubitemActivity types = waitForActivity(CostSubitemActivity.class, 5_000);
        // five_cb picks the 5-ton trailer type, and tv_true confirms it back to the form.
        types.findViewById(R.id.five_cb).performClick();
        types.findViewById(R.id.tv_true).performClick();
        waitForActivity(ReleaseSourceActivity.class, 5_000);
        assertEquals("5吨板", shown(rs, R.id.choose_type));

        rs.findViewById(R.id.cb_insurance).performClick();
        // The sheet row carries both coverage and price. The form shows the price, and the desire
        // stores coverage 30.0.
        tapInDialog("30万元¥60");
        assertEquals("¥60元", shown(rs, R.id.tv_baoxian));
        rs.findViewById(R.id.iv_insurance_explain).performClick();
        WebView page = waitForActivity(InstructionsActivity.class, 5_000).findViewById(R.id.webview);
        // The loaded URL is compared with its double slash collapsed, so either spelling of the
        // path matches.
        assertEquals(url() + "/html/agrement/InsurancePUR.html", shadowOf(page).getLastLoadedUrl().replace("//html", "/html"));
        current().findViewById(R.id.left_button).performClick();
        waitForActivity(ReleaseSourceActivity.class, 5_000);

        rs.findViewById(R.id.rl_costsubitem).performClick();
        // cb_ycdk is ticked in the value-added panel and confirmed. The true in the list below is
        // the desire's needCarChecking.
        rs.findViewById(R.id.cb_ycdk).performClick();
        rs.findViewById(R.id.tv_sure_value_added).performClick();

        rs.findViewById(R.id.rl_invoicing).performClick();
        InvoicingActivity invoice = waitForActivity(InvoicingActivity.class, 5_000);
        // The invoice title, tax number and email go with the desire; the title is read back from
        // the invoice endpoint at the end.
        type(invoice, R.id.et_invoice_title, "北京板车科技有限公司");
        type(invoice, R.id.et_duty_paragraph, "91110000123456789X");
        type(invoice, R.id.et_addressee_email, "fp@example.com");
        invoice.findViewById(R.id.tv_sure).performClick();
        waitForActivity(ReleaseSourceActivity.class, 5_000);
        agreeAndPublish(rs);

        PubNextResourceActivity pay = waitForActivity(PubNextResourceActivity.class, 10_000);
        // A desire with an earnest leads to the payment screen. The earnest shown there and the
        // one stored both come to 204.
        assertEquals("204.00元", shown(pay, R.id.tv_earnest));
        pay.findViewById(R.id.btn_pay).performClick();
        // The payment attempt ends with the asserted toast and the pay screen stays, so the desire
        // is still UNPAID.
        waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        waitForActivity(PubNextResourceActivity.class, 5_000);
        JsonObject d = lastDesire(CUSTOMER);
        // The desire number shown on the pay screen must equal the server's.
        assertEquals(d.get("desireNo").getAsString(), shown(pay, R.id.tv_desire_no));
        assertEquals("UNPAID", d.get("status").getAsString());
        assertEquals(204, d.get("earnest").getAsInt());
        // The fields are compared as one list string in a fixed order. The order is: destination
        // name from the first search hit, car model, trailer type, shipper, receiver,
        // representative, car checking flag, insurance coverage.
        assertEquals("[上海虹桥站, 奥迪A6, 5吨板, 张发车, 李接车, 客服小王, true, 30.0]", Arrays.asList(d.get("toAddress").getAsString(),
                d.get("carModel").getAsString(), d.get("specialTrailerModel").getAsString(), d.get("shipperName").getAsString(),
                d.get("receiverName").getAsString(), d.get("csNickname").getAsString(), d.get("needCarChecking").getAsString(),
                d.get("carInsurance").getAsString()).toString());
        // The counties are taken from the picked places, not from the typed keywords.
        assertEquals("丰台区 闵行区", d.get("fromCounty").getAsString() + " " + d.get("toCounty").getAsString());
        assertEquals("北京板车科技有限公司", call("POST", "mobile/invoiceInformation/findDesireInvoiceInformation",
                "token", token(CUSTOMER, "123456"), "desireId", d.get("id").getAsString()).get("companyName").getAsString());
    }

    @Test
    public void dispatcherNamesADriverAndGoesToTheOrderList() {
        // The dispatcher's contact book gets a receiver first, so contacts() has a row to pick.
        call("POST", "mobile/desireContact/save", "token", token("13900000010", "123456"), "receiverName", "李接车", "receiverPhone", "13700000002");
        enterAs("driver");
        ReleaseSourceActivity rs = openRelease((MainActivity) login("13900000010", "123456"));
        pickPlace(rs, R.id.ll_begin_location, "北京市", "北京西站");
        pickPlace(rs, R.id.ll_end_location, "上海市", "虹桥");
        // Today itself is accepted as the date.
        pickDate(rs, R.id.date_value, LocalDate.now());
        type(rs, R.id.chexing_value, "宝马X5");
        contacts(openContacts(rs), "赵调度", "13900000010");
        rs.findViewById(R.id.rl_choose_dirver).performClick();
        SelectDriversActivity drivers = waitForActivity(SelectDriversActivity.class, 5_000);
        // Drivers load asynchronously. The first assign button found is clicked and its dialog
        // confirmed.
        waitFor(() -> find(drivers.getWindow().getDecorView(), v -> v.getId() == R.id.assign_button) != null, 5_000);
        find(drivers.getWindow().getDecorView(), v -> v.getId() == R.id.assign_button).performClick();
        tapInDialog("确定");
        waitForActivity(ReleaseSourceActivity.class, 5_000);
        // The assigned driver's name shows in tv_cd.
        assertEquals("刘师傅", shown(rs, R.id.tv_cd));
        agreeAndPublish(rs);
        // With a named driver, publishing skips payment and opens the order list. The desire is
        // ASSIGN, carries the seeded driver's phone and has no earnest.
        waitForActivity(OrderListActivity.class, 10_000);
        JsonObject d = lastDesire("13900000010");
        assertEquals("ASSIGN", d.get("status").getAsString());
        assertEquals("13900000011", d.get("assignPhone").getAsString());
        assertEquals(0, d.get("earnest").getAsInt());
    }

    @Test
    public void customerFormRulesAndAShortRouteWithoutEarnest() {
        ReleaseSourceActivity rs = openRelease(customer());
        pickPlace(rs, R.id.ll_begin_location, "北京市", "北京西站");
        // Picking the start place again as the destination is refused: the distance toast shows
        // and the end address stays empty.
        pickPlace(rs, R.id.ll_end_location, "北京市", "北京西站");
        assertEquals(rs.getString(R.string.distance_more_one), ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(rs, R.id.tv_end_address));
        // A one-second pause separates the refused pick from the next one.
        pass(1_000);
        pickPlace(rs, R.id.ll_end_location, "天津市", "天津港");
        // Beijing to Tianjin yields the price awaited here.
        waitFor(() -> shown(rs, R.id.tv_cost).equals("¥500.2"), 5_000);
        type(rs, R.id.chexing_value, "奥迪A6");
        // Publishing without a date is refused with the duedate_null toast. This step also agrees
        // the clause, which the final direct publish relies on.
        agreeAndPublish(rs);
        assertEquals(rs.getString(R.string.duedate_null), ShadowToast.getTextOfLatestToast());

        rs.findViewById(R.id.date_value).performClick();
        // A day eight ahead is refused with a toast and the calendar stays open. A day one ahead
        // is then accepted on the same calendar.
        SelectCalendarActivity cal = tapDay(waitForActivity(SelectCalendarActivity.class, 5_000), LocalDate.now().plusDays(8));
        assertEquals("平台只能预订7天以内的货源", ShadowToast.getTextOfLatestToast());
        tapDay(cal, LocalDate.now().plusDays(1)).findViewById(R.id.confirm).performClick();
        waitForActivity(ReleaseSourceActivity.class, 5_000);

        ContactInformationActivity ci = openContacts(rs);
        type(ci, R.id.et_depart_name, "张发车");
        // A 7-digit shipper phone is refused. The full contact flow then fills the form again.
        type(ci, R.id.et_depart_number, "1370000");
        ci.findViewById(R.id.right_name).performClick();
        assertEquals("请输入正确发车人电话", ShadowToast.getTextOfLatestToast());
        contacts(ci, "张发车", "13700000001");

        rs.findViewById(R.id.rl_invoicing).performClick();
        InvoicingActivity invoice = waitForActivity(InvoicingActivity.class, 5_000);
        // An empty invoice form is refused with the title toast, and tv_close leaves it without
        // saving.
        invoice.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        pass(100);
        invoice.findViewById(R.id.tv_close).performClick();
        waitForActivity(ReleaseSourceActivity.class, 5_000);

        // complete_layout is clicked directly because the clause was already agreed above.
        pass(2_000);
        rs.findViewById(R.id.complete_layout).performClick();
        waitForActivity(OrderListActivity.class, 10_000);
        JsonObject d = lastDesire(CUSTOMER);
        // This short route needs no earnest. The desire is saved PAID with earnest 0, and the
        // order list opens instead of the pay screen.
        assertEquals("PAID", d.get("status").getAsString());
        assertEquals(0, d.get("earnest").getAsInt());
    }

    @Test
    public void placeSearchCapsItsListOverTheMap() {
        ReleaseSourceActivity rs = openRelease(customer());
        rs.findViewById(R.id.ll_begin_location).performClick();
        ResourceLocationActivity loc = waitForActivity(ResourceLocationActivity.class, 5_000);
        TextView edit = loc.findViewById(R.id.city_select_edit);
        edit.requestFocus();
        // A one-character keyword is searched without choosing a city. Once more than three
        // results are listed, the list container's height is fixed at 400.
        edit.setText("站");
        ListView rows = loc.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() > 3, 5_000);
        pass(200);
        assertEquals(400, loc.findViewById(R.id.list_layout).getLayoutParams().height);
    }

    @Test
    public void customerWithoutRealNameIsSentToAuthentication() {
        call("POST", "mobile/user/updateConsentClause", "token", register(CUSTOMER, "ROLE_CUSTOMER"));
        enterAs("customer");
        MainActivity home = (MainActivity) login(CUSTOMER, "123456");
        pass(500);
        home.findViewById(R.id.rl_release).performClick();
        // Without the real-name submission, the release entry shows a dialog, and its button leads
        // to AuthenticationActivity.
        tapInDialog("去认证");
        waitForActivity(AuthenticationActivity.class, 5_000);
    }

    private static PubResourceActivity openCapacity() {
        enterAs("driver");
        MainActivity home = (MainActivity) login("13900000011", "123456");
        pass(500);
        // The seeded driver publishes capacity from rl_driver_release, which opens
        // PubResourceActivity.
        home.findViewById(R.id.rl_driver_release).performClick();
        return waitForActivity(PubResourceActivity.class, 5_000);
    }

    /**
     * person fills a consignor or consignee screen and confirms, with no wait afterwards. Callers
     * either wait for the form or read a refusal toast.
     */
    private static void person(Activity form, int opener, Class<? extends Activity> screen, int name, int tel, String who, String phone) {
        form.findViewById(opener).performClick();
        Activity a = waitForActivity(screen, 5_000);
        type(a, name, who);
        type(a, tel, phone);
        a.findViewById(R.id.right_name).performClick();
    }

    @Test
    public void driverPublishesCapacityAndSeesItInHisTrucks() {
        PubResourceActivity pr = openCapacity();
        pickPlace(pr, R.id.start_layout, "北京市", "北京西站");
        pickPlace(pr, R.id.end_layout, "天津市", "天津港");
        pickDate(pr, R.id.date_layout, LocalDate.now().plusDays(1));
        person(pr, R.id.fahuo_msg_layout, ConsignorActivity.class, R.id.consignor_name_value, R.id.consignor_tel_value, "张发车", "13700000001");
        waitForActivity(PubResourceActivity.class, 5_000);
        person(pr, R.id.shouhuo_layout, ConsigneeActivity.class, R.id.consignee_name_value, R.id.consignee_tel_value, "李接车", "13700000002");
        waitForActivity(PubResourceActivity.class, 5_000);
        // The form shows both full addresses with their district, a distance of 158 km, and both
        // contacts with their phones in brackets.
        assertTrue(texts(pr.getWindow().getDecorView()).containsAll(Arrays.asList("北京市丰台区北京西站", "天津市滨海新区天津港",
                "158公里", "（张发车    13700000001）", "（李接车    13700000002）")));
        pr.findViewById(R.id.dead_time_help).performClick();
        WebView tip = waitForActivity(ValidTimeTipActivity.class, 5_000).findViewById(R.id.webview);
        // The help page URL joins url() and the path with a single slash.
        assertEquals(url() + "/wap/validTimeTip", shadowOf(tip).getLastLoadedUrl());
        current().findViewById(R.id.left_button).performClick();
        // Next publishes the capacity and opens the driver's own resource list.
        waitForActivity(PubResourceActivity.class, 5_000).findViewById(R.id.next_btn).performClick();
        DriverResourceListActivity mine = waitForActivity(DriverResourceListActivity.class, 10_000);
        // The list shows the chosen day in ISO form, as LocalDate prints it, followed by a
        // time-of-day label, with the same addresses as the form.
        waitFor(() -> texts(mine.getWindow().getDecorView()).containsAll(Arrays.asList(
                LocalDate.now().plusDays(1) + " 下午", "北京市丰台区北京西站", "天津市滨海新区天津港")), 5_000);
    }

    @Test
    public void driverFormRules() {
        PubResourceActivity pr = openCapacity();
        // Clearing the validity hours makes next refuse with validhour_null. With 48 hours filled
        // in, the next missing field is the start place.
        type(pr, R.id.input_dead_time, "");
        pr.findViewById(R.id.next_btn).performClick();
        assertEquals(pr.getString(R.string.validhour_null), ShadowToast.getTextOfLatestToast());
        type(pr, R.id.input_dead_time, "48");
        pr.findViewById(R.id.next_btn).performClick();
        assertEquals("请选择地图起始位置", ShadowToast.getTextOfLatestToast());
        // A three-digit phone makes the consignor screen refuse with a toast.
        person(pr, R.id.fahuo_msg_layout, ConsignorActivity.class, R.id.consignor_name_value, R.id.consignor_tel_value, "张发车", "137");
        assertEquals("请输入正确发车人电话", ShadowToast.getTextOfLatestToast());
    }
}
