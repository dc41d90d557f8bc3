/*
 * Drives a newly registered driver through the deposit screens. Before the admin audit, both the
 * home's unpaid-deposit dialog and the tv_order_success entry only toast a refusal and the home
 * stays in front. After the audit, the deposit page opens at 0.00 and rejects an empty amount.
 * With 500 typed, the WeChat top-up ends as cancelled and the server deposit stays 0. Only an
 * admin deposit of 500 makes the reopened page show 500.00 as paid, with a 充值 row in its history.
 * Shared Steps helpers read screens and toasts, and the server is queried with the app's own login
 * token.
 */
package com.ralbera.banche.jobs.wallet;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.wallet.Steps.*;
import static org.junit.Assert.*;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.WalletActivity;
import com.ralbera.banche.ui.slidemenu.ui.DepositActivity;
import com.ralbera.banche.ui.slidemenu.ui.DepositRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's deposit: gated by the audit, top-up through WeChat, balance history. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    /**
     * One mobile serves as the registered account, the app login and the username in both admin
     * calls, so all of them act on the same driver.
     */
    private static final String DRIVER = "13800000021";

    @Test
    public void depositIsToppedUpOnlyOnceAuditedAndItsHistoryShown() {
        register(DRIVER, "ROLE_DRIVER");
        enterAs("driver");
        login(DRIVER, "123456").findViewById(R.id.rl_agree).performClick();
        MainActivity home = waitForActivity(MainActivity.class, 10_000);
        // The home raises the unpaid-deposit prompt by itself after login. Waiting for its exact
        // text makes the 确认 click below land on that dialog and not on some earlier one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您还未缴纳保证金，缴纳后才能接单，是否前往缴纳？"), 10_000);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // Checked at once, not awaited, so the refusal toast must come straight from the click
        // handler while the audit is still missing.
        assertEquals("资料未审核，暂无法充值！", ShadowToast.getTextOfLatestToast());
        // Clearing the toast means the next assertion can pass only if tv_order_success raises the
        // same refusal itself.
        ShadowToast.reset();
        home.findViewById(R.id.tv_order_success).performClick();
        assertEquals("资料未审核，暂无法充值！", ShadowToast.getTextOfLatestToast());
        assertSame(home, current());

        admin("auditDriver", "username", DRIVER, "pass", "true");
        home.findViewById(R.id.wallet).performClick(); // there and back: the home reads the audit result again
        waitForActivity(WalletActivity.class, 5_000).finish();
        waitForActivity(MainActivity.class, 5_000);
        // The audit result is read from UserPreferences. Clicking tv_order_success before it holds
        // "OK" would still produce the refusal toast and open no deposit screen.
        waitFor(() -> UserPreferences.getInstance(home).getAuditResult().equals("OK"), 5_000);
        home.findViewById(R.id.tv_order_success).performClick();
        DepositActivity deposit = waitForActivity(DepositActivity.class, 5_000);
        waitShows(deposit, "未缴纳保证金，缴纳后才能接单");
        assertTrue(shows(deposit, "0.00"));
        deposit.findViewById(R.id.btn_recharge).performClick();
        // An empty amount is refused before any payment starts.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.et_amount, "500");
        deposit.findViewById(R.id.btn_recharge).performClick();
        // The payment comes back cancelled, and the app must end up on DepositActivity again.
        waitToast("用户取消");
        waitForActivity(DepositActivity.class, 5_000);
        // A cancelled top-up must leave the server deposit at exactly 0; a zero delta is enough
        // for this integral double.
        assertEquals(0, call("GET", "mobile/account/deposit", "token", appToken()).get("deposit").getAsDouble(), 0);

        admin("deposit", "username", DRIVER, "amount", "500");
        // The admin credit is not pushed to the open screen, so it is finished and reopened from
        // the home to load the new amount.
        deposit.finish();
        waitForActivity(MainActivity.class, 5_000).findViewById(R.id.tv_order_success).performClick();
        deposit = waitForActivity(DepositActivity.class, 5_000);
        // The amount loads after the screen opens, so it is awaited. The paid-deposit text is then
        // checked alongside it.
        waitShows(deposit, "500.00");
        assertTrue(shows(deposit, "已缴纳保证金"));
        byText(deposit.getWindow().getDecorView(), "明细").performClick();
        // 明细 opens the history, where the admin credit appears as a 充值 row of 500.00.
        DepositRecordActivity record = waitForActivity(DepositRecordActivity.class, 5_000);
        waitShows(record, "充值");
        assertTrue(shows(record, "500.00"));
    }
}
