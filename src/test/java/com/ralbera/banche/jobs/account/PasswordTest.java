/*
 * Exercises both password paths against the server. A forgotten password is reset from the login
 * screen: the new password arrives in a toast and the old one stops working. The password is also
 * changed from the drawer's settings, which clears the stored token. Each path has a test of its
 * input checks that ends with the old password still accepted. serverTakes logs in directly
 * against the server to tell whether a password works.
 */
package com.ralbera.banche.jobs.account;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.FindPwdActivity;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.ChangePasswordActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.slidemenu.ui.AccountSecurityActivity;
import com.ralbera.banche.ui.slidemenu.ui.SettingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password reset from the login screen; the login password changed from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static FindPwdActivity findPwdScreen() {
        // The reset screen is reached without a login, through the drawer's login button and then
        // the login screen's forgotten-password link.
        enterAs("driver").findViewById(R.id.btn_login).performClick();
        waitForActivity(LoginActivity.class, 5_000).findViewById(R.id.forget_password).performClick();
        return waitForActivity(FindPwdActivity.class, 5_000);
    }

    /** Logged in as the driver, through the drawer's settings and the account security entry. */
    private static ChangePasswordActivity changePasswordScreen() {
        enterAs("driver");
        MainActivity home = (MainActivity) login("13900000011", "123456");
        home.findViewById(R.id.rl_settting).performClick();
        waitForActivity(SettingListActivity.class, 5_000).findViewById(R.id.rl_account).performClick();
        waitForActivity(AccountSecurityActivity.class, 5_000).findViewById(R.id.rl_change_password).performClick();
        return waitForActivity(ChangePasswordActivity.class, 5_000);
    }

    private static boolean serverTakes(String password) {
        // response_state 1 means the server accepted the login; any other value counts as refused.
        return call("GET", "mobile/login", "username", "13900000011", "password", password).get("response_state").getAsInt() == 1;
    }

    @Test
    public void resetForgottenPasswordThenLogInWithTheNewOne() {
        FindPwdActivity find = findPwdScreen();
        type(find, R.id.account, "13900000011");
        find.findViewById(R.id.ensure_btn).performClick();
        // String.valueOf turns a missing toast (null) into "null", so startsWith does not throw
        // while waiting.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("新密码已通过短信发送："), 10_000);
        // The greedy pattern removes everything up to the last full-width colon, leaving only the
        // sent password.
        String sent = ShadowToast.getTextOfLatestToast().replaceFirst(".*：", "");
        waitForActivity(LoginActivity.class, 5_000);
        // The reset replaced the old password on the server.
        assertTrue(!serverTakes("123456"));
        assertTrue(login("13900000011", sent) instanceof MainActivity);
    }

    @Test
    public void resetChecksTheNumber() {
        FindPwdActivity find = findPwdScreen();
        // A nine-digit number is refused as invalid; the next number has eleven digits but is not
        // registered.
        type(find, R.id.account, "139000000");
        tap(find, R.id.ensure_btn);
        toast("请输入正确的手机号");
        type(find, R.id.account, "13700000000");
        tap(find, R.id.ensure_btn);
        toast("该手机号未注册");
        // Both refused resets leave the original password working.
        assertTrue(serverTakes("123456"));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        ChangePasswordActivity change = changePasswordScreen();
        type(change, R.id.old_pwd, "123456");
        type(change, R.id.first_pwd, "abc789");
        type(change, R.id.second_pwd, "abc789");
        tap(change, R.id.submit_change);
        toast("密码修改成功，请重新登录");
        waitForActivity(LoginActivity.class, 5_000);
        // A successful change clears the stored token, so the user has to log in again.
        assertEquals("", UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getToken());
        assertTrue(login("13900000011", "abc789") instanceof MainActivity);
        assertTrue(!serverTakes("123456"));
    }

    @Test
    public void changePasswordChecks() {
        ChangePasswordActivity change = changePasswordScreen();
        // The checks come in order: nothing typed, new password too short ("abc" is 3 characters,
        // outside 6 to 16), confirmation differing, wrong old password.
        tap(change, R.id.submit_change);
        toast("请输入密码");
        type(change, R.id.old_pwd, "123456");
        type(change, R.id.first_pwd, "abc");
        type(change, R.id.second_pwd, "abc");
        tap(change, R.id.submit_change);
        toast("密码长度为6到16位");
        type(change, R.id.first_pwd, "abc789");
        type(change, R.id.second_pwd, "abc780");
        tap(change, R.id.submit_change);
        toast("两次密码输入不一致");
        // first_pwd still holds "abc789", so resetting the confirmation makes the two new entries
        // match and leaves only the old password wrong.
        type(change, R.id.old_pwd, "111111");
        type(change, R.id.second_pwd, "abc789");
        tap(change, R.id.submit_change);
        toast("原密码错误");
        pass(500);
        assertEquals(change, current());
        // After every refusal the user is still logged in and the server password is unchanged.
        assertTrue(!UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getToken().isEmpty());
        assertTrue(serverTakes("123456"));
    }
}
