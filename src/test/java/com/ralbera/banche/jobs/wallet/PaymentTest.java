/*
 * Holds two Robolectric tests. The first logs in a fresh customer and walks the real-name screen
 * through its checks in order: photos, then name, then an 18-digit ID number. After that, the
 * server's user info must carry realNameAuthentication, and the reopened screen must show only
 * masked values. The second skips any login: it puts a recording Handler on the application, then
 * sends a WeChat PayReq for each of three wxPayType values crossed with three pay answers. For
 * every pair it checks the toast, and at the end it checks the exact sequence of messages the
 * handler got.
 */
package com.ralbera.banche.jobs.wallet;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.wallet.Steps.*;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.AuthenticationActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customer real-name authentication and the WeChat pay result screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String CUSTOMER = "13800000031";

    @Test
    public void customerAuthenticatesWithIdPhotosNameAndNumber() throws Exception {
        // Must come before choosePhoto, which clicks item 0 of the album picker and so needs at
        // least one picture on the device.
        pictureOnDevice();
        register(CUSTOMER, "ROLE_CUSTOMER");
        enterAs("customer");
        login(CUSTOMER, "123456").findViewById(R.id.rl_agree).performClick();
        MainActivity home = waitForActivity(MainActivity.class, 10_000);
        home.findViewById(R.id.authentication).performClick();
        AuthenticationActivity auth = waitForActivity(AuthenticationActivity.class, 5_000);
        auth.findViewById(R.id.tv_sure).performClick();
        // Submitting with nothing filled is refused first for the missing ID photos.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        choosePhoto(auth, R.id.iv_1);
        choosePhoto(auth, R.id.iv_2);
        // This toast follows both photo choices rather than either click, so it is awaited instead
        // of read at once.
        waitToast("上传成功，请填写姓名和身份证号");
        auth.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入本人姓名", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.et_cardholder_name, "赵客户");
        // This number has 17 digits, one short of the 18 the screen demands.
        type(auth, R.id.et_id, "11010119900101123");
        auth.findViewById(R.id.tv_sure).performClick();
        // The refusal is awaited, and the screen must stay in front afterwards.
        waitToast("请填写正确的姓名和18位身份证号");
        assertSame(auth, current());
        // The same number with a trailing 4 makes 18 digits, which passes.
        type(auth, R.id.et_id, "110101199001011234");
        auth.findViewById(R.id.tv_sure).performClick();
        waitForActivity(MainActivity.class, 10_000);
        // showedToast searches every toast shown so far, so a later toast on the home cannot hide
        // the success message.
        assertTrue(ShadowToast.showedToast("实名认证成功"));
        JsonObject info = call("GET", "mobile/user/getInfo", "token", appToken());
        assertTrue(info.toString(), info.get("realNameAuthentication").getAsBoolean());

        waitFor(() -> Boolean.TRUE.equals(UserPreferences.getIsRealNameAuthentication()), 5_000); // the home has read it
        home.findViewById(R.id.authentication).performClick();
        AuthenticationActivity shown = waitForActivity(AuthenticationActivity.class, 5_000);
        List<String> t = texts(shown.getWindow().getDecorView());
        // Once authenticated, the screen shows the name with all but its last character masked.
        // The ID keeps its first 3 and last 4 digits with 11 asterisks between them (3 + 11 + 4 =
        // 18), and no submit button is shown.
        assertTrue(t.toString(), t.contains("**户") && t.contains("110***********1234") && !t.contains("提交"));
    }

    @Test
    public void wxPayResultIsReportedForEachPaymentKind() {
        // Only the home activity is needed here as the context for createWXAPI; no account is
        // logged in.
        MainActivity home = enterAs("driver");
        BancheApplication app = (BancheApplication) RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        // Each message the app posts to its handler is recorded as "what:obj". The callback
        // returns add's result, true, so the message counts as handled.
        app.setHandler(new Handler(m -> got.add(m.what + ":" + m.obj)));
        // The two arrays pair by index: answer 0 must toast success, -1 failure and -2 user
        // cancelled.
        int[] answers = {0, -1, -2};
        String[] toasts = {"支付成功", "支付失败", "用户取消"};
        for (String kind : new String[]{"desire", "order", "recharge"}) {
            for (int i = 0; i < answers.length; i++) {
                // Set before each request, since the kind decides which message code the result is
                // reported under.
                app.wxPayType = kind;
                WXAPIFactory.setPayAnswer(answers[i]);
                // Only the toasts of this request are checked.
                ShadowToast.reset();
                // An empty PayReq is enough; the outcome comes from the answer set just above.
                WXAPIFactory.createWXAPI(home, "wx").sendReq(new PayReq());
                waitToast(toasts[i]);
                // Waits for the home to be in front again before the next request, so each result
                // screen has closed.
                waitFor(() -> current() == home, 5_000);
            }
        }
        // Nine entries, three kinds times three answers, in loop order. 'what' is 1, 2, 3 for
        // desire, order, recharge. 'obj' is "success" for answer 0 and the raw code otherwise,
        // e.g. recharge with -1 gives "3:-1".
        assertEquals("[1:success, 1:-1, 1:-2, 2:success, 2:-1, 2:-2, 3:success, 3:-1, 3:-2]", got.toString());
    }
}
