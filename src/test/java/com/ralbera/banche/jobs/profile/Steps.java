package com.ralbera.banche.jobs.profile;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.setting.view.SettingActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the profile tests share. */
final class Steps {

    private Steps() {
    }

    /** The driver's personal information, reached by the drawer's avatar after logging in, once loaded. */
    static SettingActivity personal(String mobile) {
        enterAs("driver");
        login(mobile, "123456");
        waitForActivity(MainActivity.class, 5_000).findViewById(R.id.user_img).performClick();
        SettingActivity s = waitForActivity(SettingActivity.class, 5_000);
        waitFor(() -> ((TextView) s.findViewById(R.id.phone)).length() > 0, 10_000);
        return s;
    }

    /** The logged-in user's profile on the server (with the app's own token). */
    static JsonObject info() {
        return call("GET", "mobile/user/getInfo", "token", UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }

    /** Writes a small PNG picture into the folder. */
    static File picture(File dir, String name) throws Exception {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0x336699);
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Clicks the view showing the text in the latest dialog (an action sheet's row, a dialog's button). */
    static void choose(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        View v = byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

}
