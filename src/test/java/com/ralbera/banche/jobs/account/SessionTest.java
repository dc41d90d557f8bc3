/*
 * Covers how a session ends. Logging out through settings clears the token and role, and a token
 * the server no longer accepts makes the home ask the user to log in again. driverHome enters the
 * app with the customer role and then logs in as the driver account.
 */
package com.ralbera.banche.jobs.account;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralbera.banche.common.preference.RolePreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.slidemenu.ui.SettingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging out from the settings, and the forced logout when the server no longer takes the token. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static UserPreferences prefs() {
        return UserPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    private static MainActivity driverHome() {
        enterAs("customer");
        return (MainActivity) login("13900000011", "123456");
    }

    @Test
    public void logOutFromTheSettings() {
        driverHome().findViewById(R.id.rl_settting).performClick();
        SettingListActivity settings = waitForActivity(SettingListActivity.class, 5_000);
        settings.findViewById(R.id.exit_layout).performClick();
        confirm(dialog("确定要退出账号：13900000011?"));
        waitForActivity(LoginActivity.class, 5_000);
        assertEquals("", prefs().getToken());
        assertNull(prefs().getRoleName());
        // The entry role now holds "driver", the role of the account that logged out, rather than
        // the customer role used to enter.
        assertEquals("driver", RolePreferences.getInstance(RuntimeEnvironment.getApplication()).getIsWho());
        // Going back to settings and exiting again only gives a toast that the account is already
        // logged out.
        current().onBackPressed();
        waitFor(() -> current() instanceof SettingListActivity, 5_000);
        tap(current(), R.id.exit_layout);
        toast("账户已退出登录，请重新登录");
    }

    @Test
    public void aStaleTokenLogsOutAndAsksToLogInAgain() {
        MainActivity home = driverHome();
        String stale = prefs().getToken();
        home.findViewById(R.id.rl_settting).performClick();
        SettingListActivity settings = waitForActivity(SettingListActivity.class, 5_000);
        pass(1_000); // the settings screen has read the user with the valid token
        // A new server login for the same user issues another token, so the one the app stored
        // becomes stale.
        token("13900000011", "123456");
        settings.onBackPressed(); // the home asks again on its return, with the stale token
        confirm(dialog("登录已失效，请重新登录"));
        waitForActivity(LoginActivity.class, 5_000);
        assertTrue(!stale.isEmpty() && prefs().getToken().isEmpty());
        assertNull(prefs().getRoleName());
        current().onBackPressed();
        // After the forced logout the home shows its login button again.
        waitFor(() -> current() == home && home.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE, 5_000);
    }
}
