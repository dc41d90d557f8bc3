package com.ralbera.banche.jobs.orders;

import static com.ralbera.banche.AppTestSupport.*;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.yanzhenjie.album.AlbumActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowDialog;

/** The steps the order tests share: users, cargo and orders on the server, and the taps that reach the screens. */
final class Steps {

    private Steps() {
    }

    /** A customer who passed the real-name check (may publish); his token. */
    static String customer(String mobile) {
        String t = register(mobile, "ROLE_CUSTOMER");
        call("POST", "mobile/user/submission", "token", t, "name", "王货主", "idcardNo", "110101199001011234");
        return t;
    }

    /** A built-in (service) customer. */
    static String builtIn(String mobile) {
        String t = customer(mobile);
        admin("user", "username", mobile, "builtIn", "true");
        return t;
    }

    /** The customer's cargo Beijing → Shanghai (1067 km: freight 2434 by the stand-in's tariff) with contacts and the first CS. */
    static void publish(String token) {
        call("POST", "mobile/desire/issue_v2", "token", token, "csId", "1000", "basicFreight", "2434", "estimateFee", "2434",
                "fromProvince", "北京市", "fromCity", "北京市", "fromCounty", "丰台区", "fromAddress", "北京西站",
                "fromLat", "39.89499", "fromLon", "116.3216",
                "toProvince", "上海市", "toCity", "上海市", "toCounty", "闵行区", "toAddress", "上海虹桥站",
                "toLat", "31.194", "toLon", "121.32",
                "dueDate", LocalDate.now().plusDays(1).toString(), "dueTime", "09:00", "carModel", "轿车",
                "shipperName", "王货主", "shipperPhone", "13800000001", "receiverName", "李收车", "receiverPhone", "13800000009");
    }

    /** Driver 13900000011 accepts the offer the system dispatcher made him; the order's id. */
    static String take() {
        String t = token("13900000011", "123456");
        JsonObject a = call("GET", "mobile/desire/assigned", "token", t).getAsJsonArray("list").get(0).getAsJsonObject();
        call("POST", "mobile/desire/assignRemindClick", "token", t, "id", a.get("id").getAsString(), "operation", "ORDER");
        return order(t).get("id").getAsString();
    }

    /** The first order of the user's list on the server. */
    static JsonObject order(String token) {
        return call("GET", "mobile/order", "token", token).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** Starts the app in the role, logs in (agreeing to the rules if asked) and opens the drawer's orders. */
    static OrderListActivity orders(String mobile, String role) {
        enterAs(role);
        Activity a = login(mobile, "123456");
        if (!(a instanceof MainActivity)) {
            a.findViewById(R.id.rl_agree).performClick();
            a = waitForActivity(MainActivity.class, 5_000);
        }
        a.findViewById(R.id.tv_order).performClick();
        OrderListActivity list = waitForActivity(OrderListActivity.class, 5_000);
        pass(1_000);
        return list;
    }

    /** Taps the tab of that title. */
    static void tab(Activity list, String title) {
        find(list.findViewById(R.id.indicator), title).performClick();
        pass(1_000);
    }

    /** Taps the view of the first row of the fragment's list. */
    static void row(OrderListActivity list, Class<? extends Fragment> fragment, int viewId) {
        RecyclerView rv = recycler(list, fragment);
        waitFor(() -> rv.getChildAt(0) != null && rv.getChildAt(0).findViewById(viewId) != null, 5_000);
        rv.getChildAt(0).findViewById(viewId).performClick();
    }

    /** The list of the list screen's fragment of that class. */
    static RecyclerView recycler(OrderListActivity list, Class<? extends Fragment> fragment) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view showing the text in the latest dialog (an action sheet's row, a dialog's button). */
    static void choose(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        pass(300);
    }

    /** The view showing exactly the text. */
    static View find(View v, String text) {
        ArrayList<View> out = new ArrayList<>();
        v.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        out.removeIf(x -> !((TextView) x).getText().toString().equals(text));
        if (out.isEmpty()) {
            throw new AssertionError("no " + text + " in " + texts(v));
        }
        return out.get(0);
    }

    /** A small PNG picture in the folder. */
    static File picture(File dir, String name) {
        dir.mkdirs();
        File f = new File(dir, name);
        try {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** Photos in the device's pictures folder, for the image picker. */
    static void album(int count) {
        for (int i = 0; i < count; i++) {
            picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "car" + i + ".png");
        }
    }

    /** In the image picker: marks the pictures at the positions and confirms. */
    static void pick(Activity back, int... positions) {
        AlbumActivity album = waitForActivity(AlbumActivity.class, 5_000);
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        for (int p : positions) {
            grid.performItemClick(null, p, p);
        }
        root.getChildAt(root.getChildCount() - 1).performClick();
        waitFor(() -> current() == back, 5_000);
        pass(500);
    }
}
