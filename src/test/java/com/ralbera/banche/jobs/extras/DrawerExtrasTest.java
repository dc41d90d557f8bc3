/*
 * Drives drawer entries for the driver and the customer against the server. Orders, ratings and
 * referrals are seeded with direct server calls through the Extras helpers, then the screens are
 * opened and their texts checked. The ratings entry asks for a login first and then opens the
 * ratings screen. The promotion test decodes the QR bitmap the screen shows. The help and
 * points-rule tests check the URL their web view loaded, then fetch that page's content.
 */
package com.ralbera.banche.jobs.extras;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.extras.Extras.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.MyPointsActivity;
import com.ralbera.banche.ui.home.ui.activity.PointRuleActivity;
import com.ralbera.banche.ui.slidemenu.ui.EvaluationActivity;
import com.ralbera.banche.ui.slidemenu.ui.ExtensionCodeActivity;
import com.ralbera.banche.ui.slidemenu.ui.HelpActivity;
import com.ralbera.banche.ui.slidemenu.ui.RecommendedAwardActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Drawer entries: my ratings, promotion code and awards, help, my points and the points rule. */
@RunWith(RobolectricTestRunner.class)
public class DrawerExtrasTest {

    @Test
    public void myRatingsAfterTheLoginTheyAskFor() {
        publishCargo();
        String mgr = token("13900000010", "123456");
        // The dispatcher's token serves as both customer and dispatcher, so the order is made from
        // the dispatcher's own latest cargo.
        String orderId = order(mgr, mgr);
        done(mgr, orderId);
        // The dispatcher gives the driver 5 stars, so the driver's ratings screen should show the
        // dispatcher's name and number.
        call("POST", "mobile/rate/order", "token", mgr, "orderId", orderId, "driver.star", "5", "driver.content", "准时");
        // Without a login the ratings entry opens the login screen first; after logging in the app
        // goes on to the ratings screen.
        enterAs("driver").findViewById(R.id.tv_praise).performClick();
        LoginActivity login = waitForActivity(LoginActivity.class, 5_000);
        ((TextView) login.findViewById(R.id.account)).setText("13900000011");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitForActivity(EvaluationActivity.class, 10_000);
        see("调度老张");
        see("13900000010");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void promotionCodeAndAwards() throws Exception {
        // A customer referred by the driver completes one paid order, which should appear as one
        // order and 10 yuan in the current month's awards.
        String customer = referred("13700000001", "13900000011");
        cargo(customer);
        done(customer, order(customer, token("13900000010", "123456")));
        String code = call("POST", "mobile/user/getExtensionCode", "token", token("13900000011", "123456"))
                .get("promotionCode").getAsString();
        home("driver", "13900000011").findViewById(R.id.rl_recommend).performClick();
        waitForActivity(ExtensionCodeActivity.class, 5_000);
        see("推荐码：" + code);
        ImageView qr = current().findViewById(R.id.img_extension_code);
        // The placeholder shown while the picture loads is a bitmap too, with no code in it.
        waitFor(() -> decode(qr).endsWith("promotionCode=" + code), 5_000);
        click("推荐奖励");
        RecommendedAwardActivity award = waitForActivity(RecommendedAwardActivity.class, 5_000);
        see(LocalDate.now().getYear() + "年" + LocalDate.now().getMonthValue() + "月");
        // The month rows sit inside the scroll view that holds ll_months.
        ScrollView months = (ScrollView) award.findViewById(R.id.ll_months).getParent();
        List<String> row = Arrays.asList(LocalDate.now().getMonthValue() + "月", "1单", "10元");
        waitFor(() -> {
            // Each attempt scrolls to the bottom, where the current month's row is expected.
            months.fullScroll(View.FOCUS_DOWN);
            return texts(months).containsAll(row);
        }, 5_000);
        // The last three texts must be exactly the current month, "1单" and "10元", for example
        // "5月", "1单", "10元" in May.
        assertEquals(row, texts(months).subList(texts(months).size() - 3, texts(months).size()));
    }

    /** The text of the QR code in the view's picture; "" while it shows none. */
    private static String decode(ImageView view) {
        // With no drawable, or a drawable that is not a bitmap, there is no code to read.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return "";
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies all pixels row by row into px, with a stride equal to the width.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception notAQrCode) {
            return "";
        }
    }

    @Test
    public void help() {
        enterAs("customer").findViewById(R.id.rl_help).performClick();
        HelpActivity help = waitForActivity(HelpActivity.class, 5_000);
        String page = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        // The help entry loads the server's guide page, and the served page holds its title text.
        assertEquals(url() + "/wap/guide", page);
        assertTrue(page(page).contains("使用指南"));
    }

    @Test
    public void myPointsAndTheRule() {
        // The referral gives the driver 10 points, which the points screen shows as the total and
        // as a "+10" entry.
        referred("13700000001", "13900000011");
        MainActivity home = home("driver", "13900000011");
        home.findViewById(R.id.myopents).performClick();
        MyPointsActivity points = waitForActivity(MyPointsActivity.class, 5_000);
        see("推荐新用户 13700000001");
        assertEquals("10", ((TextView) points.findViewById(R.id.countnum)).getText().toString());
        see("+10");
        points.findViewById(R.id.ponitrule).performClick();
        PointRuleActivity rule = waitForActivity(PointRuleActivity.class, 5_000);
        String page = shadowOf((WebView) rule.findViewById(R.id.webview)).getLastLoadedUrl();
        // The rule URL has a double slash after the host and carries the token as a query
        // parameter; the URL is the assertion message, so a failure shows it.
        assertTrue(page, page.startsWith(url() + "//html/agrement/IntegrationRuleSj.html?token="));
        assertTrue(page(page).contains("积分规则"));
    }
}
