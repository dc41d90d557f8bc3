/*
 * Robolectric tests that walk the settings list's feedback, about, terms and privacy entries. The
 * feedback test starts without a login, is sent to the login screen, and comes back through the
 * home screen before sending. The other test goes back and forth between one settings list
 * instance and its child screens. It checks the version text, the toasts and the URL each web view
 * loads.
 */
package com.ralbera.banche.jobs.profile;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.TermsOfServiceActivity;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.setting.AboutActivity;
import com.ralbera.banche.ui.setting.FeedbackActivity;
import com.ralbera.banche.ui.slidemenu.ui.SettingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

    @Test
    public void guestLogsInThenSendsFeedback() {
        enterAs("driver").findViewById(R.id.rl_settting).performClick();
        SettingListActivity s = waitForActivity(SettingListActivity.class, 5_000);
        // No login has happened yet, so tapping feedback opens LoginActivity rather than the
        // feedback form.
        s.findViewById(R.id.feedback_layout).performClick();
        LoginActivity login = waitForActivity(LoginActivity.class, 5_000);
        ((TextView) login.findViewById(R.id.account)).setText("13900000012");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // A successful login lands on MainActivity again, and the settings list opened from it is
        // a new instance. That is why the later wait compares with again and not with s.
        waitForActivity(MainActivity.class, 10_000).findViewById(R.id.rl_settting).performClick();
        SettingListActivity again = waitForActivity(SettingListActivity.class, 5_000);
        again.findViewById(R.id.feedback_layout).performClick();
        FeedbackActivity f = waitForActivity(FeedbackActivity.class, 5_000);
        // Sending before any content is typed must be refused. The toast is read straight after
        // the click, with no wait.
        f.findViewById(R.id.right_name).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.content)).setText("希望增加夜间模式");
        f.findViewById(R.id.right_name).performClick();
        // After a successful send the form closes and the list beneath it becomes current again;
        // only then is the thanks toast checked.
        waitFor(() -> current() == again, 10_000);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndTheTermsAndPrivacyPagesLoad() {
        enterAs("driver").findViewById(R.id.rl_settting).performClick();
        SettingListActivity s = waitForActivity(SettingListActivity.class, 5_000);
        s.findViewById(R.id.about_layout).performClick();
        AboutActivity about = waitForActivity(AboutActivity.class, 5_000);
        // The version string is read from the view with id weibo_value on the about screen.
        assertEquals("2.0.8", ((TextView) about.findViewById(R.id.weibo_value)).getText().toString());
        about.findViewById(R.id.left_button).performClick();

        // Each child screen is closed before the next is opened, and the wait makes s current
        // again so its rows can be clicked.
        waitFor(() -> current() == s, 5_000);
        s.findViewById(R.id.clause_layout).performClick();
        WebView terms = waitForActivity(TermsOfServiceActivity.class, 5_000).findViewById(R.id.webview);
        // The expected URL keeps the double slash between url() and html, matching the string this
        // screen loads.
        assertEquals(url() + "//html/wx-react/userAgreement2.html", shadowOf(terms).getLastLoadedUrl());
        current().onBackPressed();

        waitFor(() -> current() == s, 5_000);
        s.findViewById(R.id.privacy_policy).performClick();
        WebView privacy = waitForActivity(TermsOfServiceActivity.class, 5_000).findViewById(R.id.webview);
        assertEquals(url() + "//html/agrement/privacyStatement.html", shadowOf(privacy).getLastLoadedUrl());
    }
}
