/*
 * Runs the home screen of a logged-in user under Robolectric against a backend that `call` and
 * `register` seed directly. The customer test publishes two cargos and lets a driver take one. It
 * then logs in through the UI and checks the drawer's nickname, role icon and message sign, and
 * the IM login flag and token kept in the `UserPreferences` singleton. Finally it finishes the
 * home screen and relaunches to reach `MyDialogActivity`. The driver test goes from guest state
 * through login and the rules agreement to the deposit dialog. Confirming that dialog yields a
 * refusal toast because the driver's profile is unaudited.
 */
package com.ralbera.banche.jobs.home;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.MyDialogActivity;
import com.ralbera.banche.ui.home.ui.activity.PlateUserRuleActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home shell: the drawer of a logged-in user, the IM login, the expiring-cargo check, the deposit prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Publishes a Beijing to Shanghai cargo for the given token, due tomorrow, valid for
     * `validHours`, and returns the `desireNo` field of the server's answer.
     */
    private static String cargo(String token, String validHours) {
        return call("POST", "mobile/desire/issue_v2", "token", token, "fromProvince", "北京市", "fromCity", "北京市",
                "fromLat", "39.89", "fromLon", "116.32", "toProvince", "上海市", "toCity", "上海市", "toLat", "31.19",
                "toLon", "121.32", "dueDate", LocalDate.now().plusDays(1).toString(), "validHour", validHours)
                .get("desireNo").getAsString();
    }

    /**
     * Polls for up to 10 s, because the nickname is filled in after login rather than at once.
     */
    private static void waitForNick(MainActivity home, String nick) {
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_nick)).getText().toString().equals(nick), 10_000);
    }

    @Test
    public void customerDrawerImLoginAndExpiringCargo() {
        // The customer must accept the consent clause and submit name and ID before publishing, so
        // these calls come before any `cargo` call.
        String token = register("13800000001", "ROLE_CUSTOMER");
        call("POST", "mobile/user/updateConsentClause", "token", token);
        call("POST", "mobile/user/submission", "token", token, "name", "王货主", "idcardNo", "110101199001011234");
        // The 3-hour cargo stays untaken; the 48-hour one below is ordered by a driver.
        cargo(token, "3");
        String taken = cargo(token, "48");
        String driver = register("13800000002", "ROLE_DRIVER");
        // The order call takes `desireId` as the desire number without its first character, so a
        // desire number like X123 would be sent as 123.
        call("POST", "mobile/order", "token", driver, "desireId", taken.substring(1));
        // The user id is read here because the expected IM token below is built from it.
        long id = call("GET", "mobile/user/getInfo", "token", token).get("id").getAsLong();
        enterAs("customer");
        MainActivity home = (MainActivity) login("13800000001", "123456");
        waitForNick(home, "昵称：用户0001");
        ImageView role = home.findViewById(R.id.iv_role);
        assertEquals(View.VISIBLE, role.getVisibility());
        assertEquals(R.drawable.ke, shadowOf(role.getDrawable()).getCreatedFromResId());
        // The message sign appears only after a fetch, so it is polled rather than asserted.
        waitFor(() -> home.findViewById(R.id.iv_message_sign).getVisibility() == View.VISIBLE, 10_000);
        waitFor(() -> UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getLoginIM(), 5_000);
        // The expected IM token is the hex form of `String.hashCode` of the mobile number
        // concatenated with the user id. For example, with id 7 it hashes the mobile followed by
        // "7".
        assertEquals(Integer.toHexString(("13800000001" + id).hashCode()), UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getIMToken());

        // the app starts again, still logged in: the cargo about to expire is offered
        home.finish();
        // Waits until no activity is current, so `launch` below is a fresh start that can only
        // rely on the persisted login.
        waitFor(() -> current() == null, 5_000);
        launch();
        waitForActivity(MyDialogActivity.class, 10_000);
    }

    @Test
    public void driverFirstLoginAgreesRulesAndIsPromptedForDepositBeforeAudit() {
        register("13800000003", "ROLE_DRIVER");
        // Before login the guest home hides the role icon and shows the login button.
        MainActivity guest = enterAs("driver");
        assertEquals(View.GONE, guest.findViewById(R.id.iv_role).getVisibility());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.btn_login).getVisibility());
        // A first login lands on the rules screen, so `rl_agree` is clicked on the activity that
        // `login` returns.
        login("13800000003", "123456").findViewById(R.id.rl_agree).performClick();
        MainActivity home = waitForActivity(MainActivity.class, 10_000);
        waitForNick(home, "昵称：用户0003");
        assertEquals(R.drawable.si, shadowOf(((ImageView) home.findViewById(R.id.iv_role)).getDrawable()).getCreatedFromResId());
        // Waits for a showing dialog that has a `confirm_btn`, so an earlier dialog without that
        // button is not mistaken for the deposit prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null, 10_000);
        android.app.Dialog deposit = ShadowDialog.getLatestDialog();
        assertEquals("您还未缴纳保证金，缴纳后才能接单，是否前往缴纳？", ((TextView) deposit.findViewById(R.id.message)).getText().toString());
        deposit.findViewById(R.id.confirm_btn).performClick();
        // Confirming does not open payment: the unaudited profile yields this toast instead.
        assertEquals("资料未审核，暂无法充值！", ShadowToast.getTextOfLatestToast());
    }
}
