package com.ralbera.banche.jobs.extras;

import static com.ralbera.banche.AppTestSupport.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.common.base.FragmentFactory;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the extras tests: the home of a logged-in user, screen texts, server orders. */
final class Extras {

    private Extras() {
    }

    static MainActivity home(String role, String mobile) {
        enterAs(role);
        login(mobile, "123456");
        return waitForActivity(MainActivity.class, 5_000);
    }

    /**
     * The user leaves the app and opens it again from the launcher in a new process: the screens
     * are gone and so are the home fragments the process kept.
     */
    static void reopen() {
        for (android.app.Activity a; (a = current()) != null; pass(100)) {
            a.finish();
        }
        try {
            java.lang.reflect.Field f = FragmentFactory.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        launch();
    }

    /** The token the app keeps for the logged-in user (a new login through the server would end it). */
    static String appToken() {
        return UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }

    static View screen() {
        return current().getWindow().getDecorView();
    }

    /** Waits until the screen on top shows a text containing the part. */
    static void see(String part) {
        waitFor(() -> texts(screen()).stream().anyMatch(t -> t.contains(part)), 10_000);
    }

    /** Clicks the shown text view whose text is the given one. */
    static void click(String text) {
        View v = find(screen(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(screen()));
        }
        v.performClick();
    }

    /** The first shown view of the screen on top with the id (a list's first row, say). */
    static View shown(int id) {
        return find(screen(), id);
    }

    private static View find(View v, Object textOrId) {
        if (v.isShown() && (v instanceof TextView && textOrId.equals(((TextView) v).getText().toString())
                || textOrId.equals(v.getId()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), textOrId);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The web page the server serves at the URL. */
    static String page(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject first(JsonObject page) {
        return page.getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** A new customer registered with the promotion code of the referrer (mobile), real-name checked; the token. */
    static String referred(String mobile, String referrer) {
        String code = call("POST", "mobile/user/getExtensionCode", "token", token(referrer, "123456"))
                .get("promotionCode").getAsString();
        call("GET", "mobile/verficationCode", "mobile", mobile);
        String customer = call("POST", "mobile/register", "username", mobile, "password", "123456", "role", "ROLE_CUSTOMER",
                "verificationCode", smsCode(mobile), "promotionCode", code).get("token").getAsString();
        call("POST", "mobile/user/submission", "token", customer, "name", "王货主", "idcardNo", "110101199001011234");
        return customer;
    }

    /** Publishes a cargo Beijing→Shanghai as the user (token) with the given extra fields. */
    static void cargo(String user, String... extra) {
        String[] form = {"token", user, "fromProvince", "北京市", "fromCity", "北京市", "fromAddress", "北京西站",
                "fromLat", "39.89499", "fromLon", "116.3216", "toProvince", "上海市", "toCity", "上海市",
                "toAddress", "上海虹桥站", "toLat", "31.194", "toLon", "121.32",
                "dueDate", java.time.LocalDate.now().plusDays(1).toString(), "carModel", "轿车", "basicFreight", "2000", "estimateFee", "2000"};
        String[] all = java.util.Arrays.copyOf(form, form.length + extra.length);
        System.arraycopy(extra, 0, all, form.length, extra.length);
        JsonObject o = call("POST", "mobile/desire/issue_v2", all);
        if (o.get("response_state").getAsInt() != 1) {
            throw new AssertionError(o.toString());
        }
    }

    /** The customer's (token) latest cargo, assigned by the dispatcher (token) to his driver; the order id. */
    static String order(String customer, String mgr) {
        String desire = first(call("GET", "mobile/desire", "token", customer)).get("id").getAsString();
        call("POST", "mobile/order", "token", mgr, "desireId", desire, "driverId", "13900000011");
        return first(call("GET", "mobile/order", "token", customer)).get("id").getAsString();
    }

    /** The order delivered and paid out (SUCCESS). */
    static void done(String customer, String orderId) {
        call("POST", "mobile/order/received", "token", customer, "id", orderId);
        admin("payOrder", "orderId", orderId);
    }
}
