/*
 * Checks the login flow against the server. It covers which home fragment the main screen shows
 * for the role, what the user preferences hold after a login, and the popup offering the last two
 * saved accounts with their passwords. It also covers the refusals for bad input or a wrong
 * password, and the rules screen a first login must accept before reaching home. shownHome scans
 * the main screen's fragments for the visible home, and prefs reads the stored user.
 */
package com.ralbera.banche.jobs.account;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.PlateUserRuleActivity;
import com.ralbera.banche.ui.home.ui.fragment.CommonHomeFragment;
import com.ralbera.banche.ui.home.ui.fragment.CustomerHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in: the stored user and the role's home, the saved accounts, the first login's rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static UserPreferences prefs() {
        return UserPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Class<?> shownHome(MainActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment that is visible and is one of the two home types; any other
            // fragment leaves the earlier pick. If none matches, shown stays null and the next
            // line throws a NullPointerException.
            shown = f.isHidden() || !(f instanceof CommonHomeFragment || f instanceof CustomerHomeFragment) ? shown : f;
        }
        return shown.getClass();
    }

    @Test
    public void loginStoresTheUserAndShowsTheRolesHome() {
        MainActivity home = enterAs("customer");
        // Before any login, entering with the customer role shows the customer home.
        assertEquals(CustomerHomeFragment.class, shownHome(home));
        home.findViewById(R.id.btn_login).performClick();
        LoginActivity login = waitForActivity(LoginActivity.class, 5_000);
        type(login, R.id.account, "13900000011");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login_btn).performClick();
        home = waitForActivity(MainActivity.class, 10_000);
        // The account that logs in is a driver, so the home switches to the common fragment
        // although the app was entered as a customer.
        assertEquals(CommonHomeFragment.class, shownHome(home));
        assertEquals("ROLE_DRIVER", prefs().getRoleName());
        assertEquals("13900000011", prefs().getUserName());
        // The stored token is sent to the server; response_state 1 means the server accepts it.
        assertEquals(1, call("GET", "mobile/user/getInfo", "token", prefs().getToken()).get("response_state").getAsInt());
        TextView nick = home.findViewById(R.id.tv_nick);
        // The nickname comes from a later request, so the test waits up to ten seconds for it.
        waitFor(() -> nick.getText().toString().equals("昵称：刘师傅"), 10_000);
        assertEquals(View.GONE, home.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void theLastTwoAccountsAreOfferedWithTheirPasswords() {
        enterAs("driver");
        login("13900000011", "123456");
        login("13900000010", "123456");
        // After three logins (…11, then …10, then …12), only the last two are offered: …10 in the
        // first row and …12 in the second, and …11 is gone.
        login("13900000012", "123456");
        LoginActivity login = (LoginActivity) start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.account).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View offer = popup.getContentView();
        assertTrue(popup.isShowing() && offer.findViewById(R.id.ll_1).isShown() && offer.findViewById(R.id.ll_2).isShown());
        assertEquals("13900000012", ((TextView) offer.findViewById(R.id.tv_history_account2)).getText().toString());
        // Picking a saved account fills in both its number and its stored password.
        offer.findViewById(R.id.tv_history_account1).performClick();
        assertEquals("13900000010", ((TextView) login.findViewById(R.id.account)).getText().toString());
        assertEquals("123456", ((TextView) login.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = (LoginActivity) start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Empty fields give the same toast as the 10-digit number typed next.
        login.findViewById(R.id.login_btn).performClick();
        toast("请输入正确登录信息");
        type(login, R.id.account, "1390000001");
        type(login, R.id.password, "123456");
        tap(login, R.id.login_btn);
        toast("请输入正确登录信息");
        type(login, R.id.account, "13900000011");
        type(login, R.id.password, "654321");
        tap(login, R.id.login_btn);
        toast("用户名或密码错误");
        // Time passes so that any late navigation would show; the screen stays on login and no
        // token is stored.
        pass(500);
        assertTrue(current() instanceof LoginActivity);
        assertEquals("", prefs().getToken());
    }

    @Test
    public void firstLoginAcceptsTheRolesRules() {
        // The account is new and has not agreed to the rules, so the app's login leads to the
        // rules screen rather than home.
        register("13800000001", "ROLE_CUSTOMER");
        enterAs("driver");
        // The app was entered as a driver, but the rules screen gets the logged-in account's role
        // and loads the customer rules page.
        PlateUserRuleActivity rules = (PlateUserRuleActivity) login("13800000001", "123456");
        assertEquals("ROLE_CUSTOMER", rules.getIntent().getStringExtra("ROLE_NAME"));
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/clientPUR.html"));
        // Pressing back asks the user to read and agree first. Cancelling that dialog keeps the
        // rules screen and leaves no token stored.
        rules.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog("请先阅读并同意平台用户规则").findViewById(R.id.cancel_btn).performClick();
        pass(500);
        assertTrue(current() == rules && prefs().getToken().isEmpty());
        rules.findViewById(R.id.rl_agree).performClick();
        MainActivity home = waitForActivity(MainActivity.class, 10_000);
        assertEquals(CustomerHomeFragment.class, shownHome(home));
        assertEquals("ROLE_CUSTOMER", prefs().getRoleName());
        // After agreeing, the first-login flag is set and the server reports the consent on a
        // fresh login.
        assertTrue(prefs().getFirstLogin());
        assertTrue(call("GET", "mobile/login", "username", "13800000001", "password", "123456").get("agreementOfConsent").getAsBoolean());
    }
}
