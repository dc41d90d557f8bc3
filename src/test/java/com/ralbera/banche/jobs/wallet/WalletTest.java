/*
 * Tests a driver's wallet screens against the server. Each test first builds its state with server
 * and admin calls, then opens the UI. paidOrder publishes a cargo, has the seeded dispatcher
 * assign its paid desire to the driver, marks it received and pays it out, which puts an income
 * row in the wallet. payPassword, boundAlipay and withdrawn add a pay password, an audited Alipay
 * account and withdrawals. wallet logs in through the app and opens the wallet; transactions,
 * driverPicker and incomeRows work on its transaction list. In every test the server-side token
 * logins come before the app login in wallet, and appToken is read only after it.
 */
package com.ralbera.banche.jobs.wallet;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.wallet.Steps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.ALiAuthenticationActivity;
import com.ralbera.banche.ui.home.ui.activity.ALiInfolActivity;
import com.ralbera.banche.ui.home.ui.activity.AuthenticationListActivity;
import com.ralbera.banche.ui.home.ui.activity.BankCardAuthenticationActivity;
import com.ralbera.banche.ui.home.ui.activity.BankDetailActivity;
import com.ralbera.banche.ui.home.ui.activity.BankInfoActivity;
import com.ralbera.banche.ui.home.ui.activity.BillDetailsActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.WalletActivity;
import com.ralbera.banche.ui.home.ui.activity.WithdrawalActivity;
import com.ralbera.banche.ui.slidemenu.ui.PayPwdActivity;
import com.ralbera.banche.ui.slidemenu.ui.PayPwdActivity2;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, bill detail, transactions, pay password, payout accounts and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Nothing here registers this driver, yet the bank-card test expects his real name prefilled,
     * so the account must already exist with a true name and be assignable by the seeded
     * dispatcher.
     */
    private static final String DRIVER = "13900000011";

    /** An order of a new cargo, assigned by the seeded dispatcher to the driver, delivered and paid out. */
    private static void paidOrder(String driver) {
        // Creates the cargo whose desire is looked up next in PAID status.
        publishCargo();
        String manager = token("13900000010", "123456");
        // Takes whichever PAID desire the dispatcher's list returns first. Its id, with the
        // driver's mobile as driverId, makes the order below.
        String desireId = call("GET", "mobile/desire", "token", manager, "status", "PAID").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        call("POST", "mobile/order", "token", manager, "desireId", desireId, "driverId", driver);
        // A server-side login of the driver, made before any app login in the tests that use this
        // helper.
        String t = token(driver, "123456");
        // The new order must be first in the driver's START list for received and payOrder to act
        // on it.
        String id = call("GET", "mobile/order", "token", t, "status", "START").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        call("POST", "mobile/order/received", "token", t, "id", id);
        // The admin payout is what credits the driver's wallet with the freight income.
        admin("payOrder", "orderId", id);
    }

    private static WalletActivity wallet(String mobile) {
        enterAs("driver");
        // login returns the screen it lands on, which for a driver entered this way is the home.
        MainActivity home = (MainActivity) login(mobile, "123456");
        home.findViewById(R.id.wallet).performClick();
        WalletActivity w = waitForActivity(WalletActivity.class, 5_000);
        // The wallet's content comes in after the screen opens; waiting for 收支明细 means it has
        // loaded.
        waitShows(w, "收支明细");
        return w;
    }

    @Test
    public void walletShowsBalancesAndTheBillDetail() {
        paidOrder(DRIVER);
        WalletActivity w = wallet(DRIVER);
        // The income row is named after the published cargo's route, so its presence means the
        // order's payout reached the list.
        waitShows(w, "运费收入 北京市-上海市");
        // The server balance string is compared as text with both on-screen amounts, so screen and
        // server must format it the same way; nothing is pending, so tv_to_be_received shows 0.00.
        String amount = call("GET", "mobile/account/wallet", "token", appToken()).get("balance").getAsString();
        assertEquals(amount, ((TextView) w.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(amount, ((TextView) w.findViewById(R.id.tv_withdrawal_amount)).getText().toString());
        assertEquals("0.00", ((TextView) w.findViewById(R.id.tv_to_be_received)).getText().toString());

        View row = byText(w.getWindow().getDecorView(), "运费收入 北京市-上海市");
        ((View) row.getParent()).performClick();
        BillDetailsActivity bill = waitForActivity(BillDetailsActivity.class, 5_000);
        List<String> b = texts(bill.getWindow().getDecorView());
        // The bill must show the income type, the same balance prefixed with ¥, and the row title.
        assertTrue(b.toString(), b.contains("收入") && b.contains("¥" + amount) && b.contains("运费收入 北京市-上海市"));
    }

    @Test
    public void payPasswordIsSetWithTheSmsCode() {
        WalletActivity w = wallet(DRIVER);
        // With no pay password yet, the withdrawal button opens PayPwdActivity instead of
        // WithdrawalActivity.
        w.findViewById(R.id.tv_withdrawal).performClick();
        PayPwdActivity first = waitForActivity(PayPwdActivity.class, 5_000);
        first.findViewById(R.id.tv_sure).performClick();
        // The first screen checks the SMS code before the password.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // requestCode clicks getcode and waits for the server to hold a code different from any
        // earlier one.
        String code = requestCode(first, DRIVER);
        type(first, R.id.et_code, code);
        first.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Six digits, one per box of the code view.
        typeCode(first.findViewById(R.id.verificationcodeview), "135790");
        first.findViewById(R.id.tv_sure).performClick();

        PayPwdActivity2 second = waitForActivity(PayPwdActivity2.class, 5_000);
        second.findViewById(R.id.tv_sure).performClick();
        // The second screen asks for the password again. 135791 differs in its last digit and is
        // refused; only the matching 135790 goes through.
        assertEquals("请输入要设置的支付密码", ShadowToast.getTextOfLatestToast());
        typeCode(second.findViewById(R.id.verificationcodeview), "135791");
        second.findViewById(R.id.tv_sure).performClick();
        assertEquals("两次输入的支付密码不一致", ShadowToast.getTextOfLatestToast());
        typeCode(second.findViewById(R.id.verificationcodeview), "135790");
        second.findViewById(R.id.tv_sure).performClick();
        waitForActivity(WalletActivity.class, 10_000);
        assertTrue(ShadowToast.showedToast("支付密码设置成功"));
        // Withdrawing with the new password while no Alipay account is bound gets the
        // unbound-or-unaudited note.
        JsonObject o = call("POST", "mobile/account/withdraw", "token", appToken(), "amount", "1", "password", "135790", "payWay", "ALI");
        assertEquals("该提现方式未绑定或未通过审核", o.get("response_note").getAsString());
    }

    @Test
    public void payPasswordWithAWrongSmsCodeIsRefused() {
        WalletActivity w = wallet(DRIVER);
        w.findViewById(R.id.tv_withdrawal).performClick();
        PayPwdActivity first = waitForActivity(PayPwdActivity.class, 5_000);
        String code = requestCode(first, DRIVER);
        // A wrong code that cannot equal the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        type(first, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        typeCode(first.findViewById(R.id.verificationcodeview), "135790");
        // The first screen moves on with the wrong code; the server only refuses it after the
        // second screen submits, and the second screen stays in front.
        first.findViewById(R.id.tv_sure).performClick();
        PayPwdActivity2 second = waitForActivity(PayPwdActivity2.class, 5_000);
        typeCode(second.findViewById(R.id.verificationcodeview), "135790");
        second.findViewById(R.id.tv_sure).performClick();
        waitToast("验证码错误");
        assertSame(second, current());
    }

    /** Pay password 135790 set through the server, with the SMS code. */
    private static void payPassword(String mobile) {
        // Asks the server for an SMS code so smsCode can read it. updatePwd then uses it with a
        // fresh server token.
        call("GET", "mobile/verficationCode", "mobile", mobile);
        call("POST", "mobile/account/updatePwd", "token", token(mobile, "123456"), "verificationCode", smsCode(mobile), "password", "135790");
    }

    private static void boundAlipay(String mobile) {
        call("GET", "mobile/verficationCode", "mobile", mobile);
        // Binds the Alipay account with a fresh SMS code. The admin audit on ALI below is what
        // lets payWay ALI withdrawals through.
        call("POST", "mobile/account/alipayaccount", "token", token(mobile, "123456"), "verificationCode", smsCode(mobile),
                "name", "刘师傅", "logonId", "liu@example.com");
        admin("auditAccount", "username", mobile, "way", "ALI", "pass", "true");
    }

    @Test
    public void withdrawToTheBoundAlipayWithThePayPassword() {
        paidOrder(DRIVER);
        payPassword(DRIVER);
        boundAlipay(DRIVER);
        WalletActivity w = wallet(DRIVER);
        waitShows(w, "运费收入 北京市-上海市");
        // The shown withdrawable amount is kept as text to match on the next screen and to parse
        // for the final balance check.
        String balance = ((TextView) w.findViewById(R.id.tv_withdrawal_amount)).getText().toString();
        // Until the pay-password flag is cached, tv_withdrawal would open the set-password screen
        // instead.
        waitFor(() -> UserPreferences.getInstance(w).getHasPayPassword(), 5_000);
        w.findViewById(R.id.tv_withdrawal).performClick();
        WithdrawalActivity wd = waitForActivity(WithdrawalActivity.class, 5_000);
        // Only the bound and audited channel is offered.
        assertTrue(shows(wd, balance) && shows(wd, "支付宝") && !shows(wd, "银行卡"));
        wd.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_price, "100");
        // With an amount, sure opens the pay-password dialog. The channel is checked only after
        // the password is entered, since zhi_cb is not ticked yet.
        wd.findViewById(R.id.tv_sure).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        typeCode(d.findViewById(R.id.verificationcodeview), "135790");
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先选择提现渠道", ShadowToast.getTextOfLatestToast());

        wd.findViewById(R.id.zhi_cb).performClick();
        wd.findViewById(R.id.tv_sure).performClick();
        d = ShadowDialog.getLatestDialog();
        // A wrong password is refused by the server and the withdrawal screen stays.
        typeCode(d.findViewById(R.id.verificationcodeview), "135791");
        d.findViewById(R.id.tv_sure).performClick();
        waitToast("支付密码错误");
        assertSame(wd, current());

        wd.findViewById(R.id.tv_sure).performClick();
        d = ShadowDialog.getLatestDialog();
        typeCode(d.findViewById(R.id.verificationcodeview), "135790");
        d.findViewById(R.id.tv_sure).performClick();
        // Success returns to the wallet. Its list then gains an Alipay withdrawal row of -100.00.
        waitForActivity(WalletActivity.class, 10_000);
        assertTrue(ShadowToast.showedToast("提现申请已提交"));
        waitShows(w, "提现-支付宝");
        assertTrue(shows(w, "-100.00"));
        JsonObject o = call("GET", "mobile/account/wallet", "token", appToken());
        // The server balance drops by exactly the amount, e.g. a shown 300.00 must become 200.0.
        // The 0.001 delta absorbs double rounding.
        assertEquals(Double.parseDouble(balance) - 100, o.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawalRowShowsTheDateItWasAskedFor() {
        // One withdrawal of 100; the returned token is the driver's server login.
        String t = withdrawn(1, "100");
        // createdDate is epoch milliseconds, which DateFormat.format accepts as a Number.
        long asked = call("GET", "mobile/account/wallet", "token", t).getAsJsonArray("items").get(0).getAsJsonObject().get("createdDate").getAsLong();
        WalletActivity w = wallet(DRIVER);
        waitShows(w, "提现-支付宝");
        // tv_time1 sits in the row two parents above the withdrawal title text.
        View row = (View) byText(w.getWindow().getDecorView(), "提现-支付宝").getParent().getParent();
        // Both sides format in the JVM's default time zone, e.g. "03月05日 14:07".
        assertEquals(new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(asked), ((TextView) row.findViewById(R.id.tv_time1)).getText().toString());
    }

    @Test
    public void withdrawalWithoutABoundAccountShowsTheTip() {
        // A pay password but no bound account.
        payPassword(DRIVER);
        WalletActivity w = wallet(DRIVER);
        waitFor(() -> UserPreferences.getInstance(w).getHasPayPassword(), 5_000); // the home has read the user info
        w.findViewById(R.id.tv_withdrawal).performClick();
        // Nothing navigates after the click, so a short pause stands in for waiting. The wallet
        // must stay in front with a dialog carrying the maintenance tip.
        pass(500);
        assertSame(w, current());
        List<String> t = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("提现通道暂时维护中..."));
    }

    @Test
    public void bankCardIsBoundWithTheSmsCodeAndIdPhotosAndShown() throws Exception {
        pictureOnDevice();
        WalletActivity w = wallet(DRIVER);
        // The bind screen prefills the cardholder from the cached true name, so that must be
        // loaded first.
        waitFor(() -> !UserPreferences.getInstance(w).getTrueName().isEmpty(), 5_000); // the home has read the user info
        w.findViewById(R.id.ll_3).performClick();
        AuthenticationListActivity list = waitForActivity(AuthenticationListActivity.class, 5_000);
        list.findViewById(R.id.nick_layout).performClick();
        BankCardAuthenticationActivity bind = waitForActivity(BankCardAuthenticationActivity.class, 5_000);
        assertTrue(shows(bind, "刘师傅"));
        // rb_identity2 needs a relationship to be entered, so submitting is refused. With
        // rb_identity1, the next check is the card number.
        bind.findViewById(R.id.rb_identity2).performClick();
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入身份关系", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.rb_identity1).performClick();
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_card, "6222021234567890123");
        type(bind, R.id.et_cardholder_name, "刘师傅");
        type(bind, R.id.et_bank_mobile, DRIVER);
        type(bind, R.id.et_id, "110101198001011234");
        // The code is requested only after the other fields are filled. Submitting is then refused
        // only for the missing ID photos.
        type(bind, R.id.et_code, requestCode(bind, DRIVER));
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        // Counts files in FileUtils.SDPATH modified after t0. Setting t0 a second back keeps files
        // stamped in the current second.
        long t0 = System.currentTimeMillis() - 1_000;
        choosePhoto(bind, R.id.iv_1);
        choosePhoto(bind, R.id.iv_2);
        // Exactly two new files, one per photo slot, must exist before submitting.
        waitFor(() -> new File(FileUtils.SDPATH).listFiles(f -> f.lastModified() > t0).length == 2, 5_000); // both compressed
        pass(100);
        bind.findViewById(R.id.tv_sure).performClick();
        waitForActivity(AuthenticationListActivity.class, 10_000);
        assertTrue(ShadowToast.showedToast("提交成功，请等待审核"));
        // The list screen already open shows the pending state once reloaded.
        waitShows(list, "待审核");

        // After submission, the same row opens BankInfoActivity instead of the bind screen.
        list.findViewById(R.id.nick_layout).performClick();
        BankInfoActivity info = waitForActivity(BankInfoActivity.class, 5_000);
        waitShows(info, "6222021234567890123");
        assertTrue(shows(info, "刘师傅") && shows(info, "110101198001011234"));
        JsonObject o = call("GET", "mobile/account/bankcard/info", "token", appToken());
        // The server must have stored both ID photo references as non-empty strings.
        assertTrue(o.toString(), o.get("idCardFront").getAsString().length() > 0 && o.get("idCardBack").getAsString().length() > 0);
    }

    @Test
    public void alipayIsBoundForSomeoneElseAndShownOnceAudited() {
        WalletActivity w = wallet(DRIVER);
        w.findViewById(R.id.ll_3).performClick();
        AuthenticationListActivity list = waitForActivity(AuthenticationListActivity.class, 5_000);
        list.findViewById(R.id.telephone_layout).performClick();
        ALiAuthenticationActivity bind = waitForActivity(ALiAuthenticationActivity.class, 5_000);
        // Binding for someone else; the relationship field is filled first, so the checks that
        // follow are name, account number, then code.
        bind.findViewById(R.id.rb_identity2).performClick();
        type(bind, R.id.et_relationship, "配偶");
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入支付宝姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_name, "王芳");
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入支付宝号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_card, "wangfang@example.com");
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = requestCode(bind, DRIVER);
        // A wrong code that differs from the real one is refused, and then the real code is typed
        // on the same screen.
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.tv_sure).performClick();
        waitToast("验证码错误");
        type(bind, R.id.et_code, code);
        bind.findViewById(R.id.tv_sure).performClick();
        waitForActivity(AuthenticationListActivity.class, 10_000);
        assertTrue(ShadowToast.showedToast("提交成功，请等待审核"));
        waitShows(list, "待审核");

        // After the admin audit, the same row opens the info screen instead of the bind screen.
        admin("auditAccount", "username", DRIVER, "way", "ALI", "pass", "true");
        list.findViewById(R.id.telephone_layout).performClick();
        ALiInfolActivity info = waitForActivity(ALiInfolActivity.class, 5_000);
        waitShows(info, "wangfang@example.com");
        assertTrue(shows(info, "配偶") && shows(info, "王芳"));
        info.finish();
        // Finishing the info screen brings back the list, which must now read as verified.
        waitShows(waitForActivity(AuthenticationListActivity.class, 5_000), "已认证");
    }

    @Test
    public void dispatcherSeesTransactionsByDateAndDriver() {
        // Two drivers paid through the same dispatcher, so the dispatcher's list has two income
        // rows.
        paidOrder(DRIVER);
        paidOrder("13900000012");
        BankDetailActivity detail = transactions("13900000010");
        waitFor(() -> incomeRows(detail) == 2, 10_000);
        View picker = driverPicker(detail);
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) find(picker, v -> v instanceof android.widget.NumberPicker);
        // The picker lists both drivers in this order, and 确定 keeps the first, which leaves one
        // income row.
        assertEquals("[刘师傅, 陈师傅]", java.util.Arrays.toString(wheel.getDisplayedValues()));
        byText(picker, "确定").performClick();
        waitFor(() -> incomeRows(detail) == 1, 10_000);

        // The date filter is confirmed with its default choice. After a second's pause it must
        // still leave exactly that one row.
        detail.findViewById(R.id.ll_select2).performClick();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        pass(1_000);
        assertEquals(1, incomeRows(detail));
        ((View) byText(detail.getWindow().getDecorView(), "运费收入 北京市-上海市").getParent()).performClick();
        List<String> b = texts(waitForActivity(BillDetailsActivity.class, 5_000).getWindow().getDecorView());
        assertTrue(b.toString(), b.contains("收入") && b.contains("运费收入 北京市-上海市"));
    }

    @Test
    public void aDriverWithoutRowsShowsTheEmptyView() {
        // Only this driver has a paid order, so the unfiltered list holds one income row.
        paidOrder(DRIVER);
        BankDetailActivity detail = transactions("13900000010");
        waitFor(() -> incomeRows(detail) == 1, 10_000);
        byText(driverPicker(detail), "确定").performClick(); // 陈师傅, who has no rows, is chosen
        waitShows(detail, "暂无明细");
        assertEquals(0, incomeRows(detail));
    }

    @Test
    public void aRowOfTheSecondPageOpensItsBill() {
        // After the paid order come 15 withdrawals, 16 rows in all. The income, being the oldest,
        // is the one past the first 15.
        withdrawn(15, "1");
        BankDetailActivity detail = transactions(DRIVER);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        waitFor(() -> {
            // Each poll scrolls to the current last item so the list can fetch its next page, and
            // repeats until the oldest row appears.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(detail, "运费收入 北京市-上海市"); // the oldest row, alone on page 2
        }, 10_000);
        ((View) byText(detail.getWindow().getDecorView(), "运费收入 北京市-上海市").getParent()).performClick();
        List<String> b = texts(waitForActivity(BillDetailsActivity.class, 5_000).getWindow().getDecorView());
        assertTrue(b.toString(), b.contains("收入") && b.contains("运费收入 北京市-上海市"));
    }

    /** A paid order of the driver, then the given number of withdrawals of the amount to his audited Alipay; his token. */
    private static String withdrawn(int times, String amount) {
        paidOrder(DRIVER);
        payPassword(DRIVER);
        boundAlipay(DRIVER);
        // One server token is used for every withdrawal and is returned to the caller. The
        // withdrawal responses are not checked.
        String t = token(DRIVER, "123456");
        for (int i = 0; i < times; i++) {
            call("POST", "mobile/account/withdraw", "token", t, "amount", amount, "password", "135790", "payWay", "ALI");
        }
        return t;
    }

    /** The transaction list (收支明细's detail), opened from the wallet. */
    private static BankDetailActivity transactions(String mobile) {
        // ll_4 opens the transaction list from the wallet.
        wallet(mobile).findViewById(R.id.ll_4).performClick();
        return waitForActivity(BankDetailActivity.class, 5_000);
    }

    /** The driver filter's picker of the transaction list, open. */
    private static View driverPicker(BankDetailActivity detail) {
        detail.findViewById(R.id.ll_select1).performClick();
        // The picker dialog may show after the click returns, so the test waits until it is
        // showing before reading its view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static long incomeRows(Activity a) {
        // Counts views whose whole text is 收入, the type label each income row shows.
        return texts(a.getWindow().getDecorView()).stream().filter(x -> x.equals("收入")).count();
    }
}
