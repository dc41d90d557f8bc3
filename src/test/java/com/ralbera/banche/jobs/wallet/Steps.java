package com.ralbera.banche.jobs.wallet;

import static com.ralbera.banche.AppTestSupport.*;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.yanzhenjie.album.AlbumActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a user does on these screens: reading, typing, codes, photos. */
final class Steps {

    private Steps() {
    }

    /** The token of the user logged in to the app (a new login would end the app's session). */
    static String appToken() {
        return UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }

    static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    static void waitShows(Activity a, String text) {
        waitFor(() -> shows(a, text), 10_000);
    }

    static void waitToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text), 10_000);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types the digits into a VerificationCodeView, one box each. */
    static void typeCode(View boxes, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) ((ViewGroup) boxes).getChildAt(i)).setText(digits.substring(i, i + 1));
        }
    }

    /** The SMS code the server sends when the screen's "获取验证码" is clicked. */
    static String requestCode(Activity a, String mobile) {
        String before = smsCode(mobile);
        a.findViewById(R.id.getcode).performClick();
        waitFor(() -> smsCode(mobile) != null && !smsCode(mobile).equals(before), 5_000);
        return smsCode(mobile);
    }

    /** A picture in the device's Pictures folder, for the album picker to list. */
    static void pictureOnDevice() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "png", new File(dir, "id.png"));
    }

    /** Clicks the photo slot, chooses the first picture in the album picker and confirms. */
    static void choosePhoto(Activity a, int slot) {
        a.findViewById(slot).performClick();
        AlbumActivity album = waitForActivity(AlbumActivity.class, 5_000);
        View screen = album.getWindow().getDecorView();
        ((GridView) find(screen, v -> v instanceof GridView)).performItemClick(null, 0, 0);
        find(screen, v -> v instanceof Button).performClick();
        waitFor(() -> current() == a, 5_000);
    }
}
