/*
 * Drives the register screen against the server through role choice, SMS code, password
 * confirmation, customer-service rep and promotion code. The full test fetches a referrer's
 * promotion QR image from the server and hands it to device.Camera so that a scan fills the code
 * field. It then checks the new account's role, its rep's phone and the referrer's points. The
 * other tests walk the screen's checks in order and show that no code goes to an already
 * registered number. qrImage draws a QR code for any text, so a code that is not a promotion code
 * can be scanned.
 */
package com.ralbera.banche.jobs.account;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.RegisterActivity;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.SelectServiceActivity;
import com.ralbera.banche.ui.qrscan.CaptureActivity;

import device.Camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering with an SMS code: role, CS rep, the promotion code scanned from a QR image; the checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** The register screen, reached from the drawer's login button and the login screen's link. */
    private static RegisterActivity registerScreen() {
        MainActivity home = enterAs("driver");
        home.findViewById(R.id.btn_login).performClick();
        waitForActivity(LoginActivity.class, 5_000).findViewById(R.id.register).performClick();
        return waitForActivity(RegisterActivity.class, 5_000);
    }

    /** Puts the picture in front of the camera and scans it from the register screen. */
    private static void scan(RegisterActivity reg, File picture) {
        Camera.setPicture(picture.getPath());
        // Opens the scanner. The register screen back on top means the scan has finished and
        // delivered its result.
        tap(reg, R.id.scan_layout);
        waitFor(() -> current() == reg, 5_000);
    }

    private static String field(RegisterActivity reg, int id) {
        return ((TextView) reg.findViewById(id)).getText().toString();
    }

    @Test
    public void registerWithSmsCodeCsRepAndScannedPromotionCode() throws Exception {
        // The referrer's token is used to ask the server for his promotion code and its image URL,
        // and later to read his points.
        String referrer = token("13900000010", "123456");
        JsonObject ext = call("POST", "mobile/user/getExtensionCode", "token", referrer);
        File qr = File.createTempFile("promotion", ".png");
        // The image is fetched through the server's /imag endpoint with the code's URL as the
        // parameter, and saved to a temporary PNG for the camera.
        try (InputStream in = new URL(url() + "/imag?uri=" + ext.get("promotionCodeUrl").getAsString()).openStream()) {
            Files.write(qr.toPath(), in.readAllBytes());
        }
        RegisterActivity reg = registerScreen();
        reg.findViewById(R.id.role_custom).performClick();
        type(reg, R.id.account, "13800000001");
        tap(reg, R.id.getcode);
        toast("\u53d1\u9001\u6210\u529f");
        type(reg, R.id.auth_code, smsCode("13800000001"));
        type(reg, R.id.password, "654321");
        type(reg, R.id.again_password, "654321");
        tap(reg, R.id.service);
        SelectServiceActivity cs = waitForActivity(SelectServiceActivity.class, 5_000);
        RecyclerView list = cs.findViewById(R.id.recyclerview);
        // The rep list is filled by a request, so the test waits for its two rows and then picks
        // the second.
        waitFor(() -> list.getChildCount() == 2, 5_000);
        assertEquals("客服小王", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        waitFor(() -> current() == reg, 5_000);
        assertEquals("客服小王", field(reg, R.id.service));
        scan(reg, qr);
        assertEquals(ext.get("promotionCode").getAsString(), field(reg, R.id.et_scan));
        reg.findViewById(R.id.href_agree).performClick();
        tap(reg, R.id.register_btn);
        toast("注册成功");
        waitForActivity(LoginActivity.class, 5_000);
        JsonObject user = call("GET", "mobile/login", "username", "13800000001", "password", "654321");
        String token = user.get("token").getAsString();
        assertEquals("ROLE_CUSTOMER", user.get("roleName").getAsString());
        // The chosen rep is stored with the new user, and reading the user back gives that rep's
        // phone.
        assertEquals("13900000001", call("GET", "mobile/user/" + user.get("id").getAsLong(), "token", token).get("csPhone").getAsString());
        // Registering with the referrer's code gives the referrer 10 points in total.
        assertEquals(10, call("GET", "mobile/user/score", "token", referrer).get("total").getAsInt());
    }

    @Test
    public void registerChecksAndRefusals() throws Exception {
        RegisterActivity reg = registerScreen();
        // Each check is provoked and then satisfied before the next one: role, phone number,
        // password confirmation, agreement, SMS code, promotion code.
        tap(reg, R.id.register_btn);
        toast("\u8bf7\u9009\u62e9\u60a8\u7684\u89d2\u8272\uff0c\u5ba2\u6237\u6216\u53f8\u673a");
        reg.findViewById(R.id.role_driver).performClick();
        tap(reg, R.id.getcode);
        toast("\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7");
        type(reg, R.id.account, "13800000002");
        tap(reg, R.id.getcode);
        toast("\u53d1\u9001\u6210\u529f");
        // "000000" passes the screen's own checks and is refused only when registering.
        type(reg, R.id.auth_code, "000000");
        type(reg, R.id.password, "654321");
        type(reg, R.id.again_password, "654322");
        tap(reg, R.id.register_btn);
        toast("\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        type(reg, R.id.again_password, "654321");
        tap(reg, R.id.register_btn);
        toast("\u8bf7\u5148\u52fe\u9009\u540c\u610f\u6761\u6b3e\u4ee5\u53ca\u9690\u79c1\u58f0\u660e\uff01");
        reg.findViewById(R.id.href_agree).performClick();
        tap(reg, R.id.register_btn);
        toast("验证码错误");
        // A QR code holding some other link is refused as a promotion code; the code typed next is
        // unknown to the server.
        scan(reg, qrImage("https://example.com/app"));
        toast("\u63a8\u8350\u7801\u9519\u8bef\uff0c\u8bf7\u626b\u63cf\u6b63\u786e\u7684\u63a8\u8350\u7801");
        type(reg, R.id.et_scan, "NOCODE");
        type(reg, R.id.auth_code, smsCode("13800000002"));
        tap(reg, R.id.register_btn);
        toast("推荐码不存在");
        // Typing a registered number alone, with no tap, brings a toast and a dialog; its cancel
        // button leads to the login screen.
        type(reg, R.id.account, "13900000011");
        toast("该手机号已注册");
        dialog("该手机号已注册，请直接登录").findViewById(R.id.cancel_btn).performClick();
        waitForActivity(LoginActivity.class, 5_000);
        // Nothing was registered for 13800000002, so the server refuses that login.
        assertTrue(call("GET", "mobile/login", "username", "13800000002", "password", "654321").get("response_state").getAsInt() != 1);
    }

    @Test
    public void noCodeIsSentToARegisteredNumberUntilTheNumberChanges() {
        RegisterActivity reg = registerScreen();
        type(reg, R.id.account, "13900000011");
        // Dismissing the dialog keeps the register screen; the code button still refuses the
        // number, and no SMS code exists for it.
        dialog("该手机号已注册，请直接登录").dismiss();
        tap(reg, R.id.getcode);
        toast("该手机号已注册，请直接登录");
        assertNull(smsCode("13900000011"));
        // Switching to an unregistered number lets a code be sent again.
        type(reg, R.id.account, "13800000003");
        tap(reg, R.id.getcode);
        toast("\u53d1\u9001\u6210\u529f");
        assertNotNull(smsCode("13800000003"));
    }

    private static File qrImage(String text) throws Exception {
        // Encodes the text as a 200 by 200 module matrix, the same size as the image drawn from
        // it.
        com.google.zxing.common.BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 200 * 200; i++) {
            // i walks the image row by row, with x = i % 200 and y = i / 200, so i = 401 is pixel
            // (1, 2); set modules become black (0) and the others white.
            img.setRGB(i % 200, i / 200, m.get(i % 200, i / 200) ? 0 : 0xFFFFFF);
        }
        File f = File.createTempFile("other", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }
}
