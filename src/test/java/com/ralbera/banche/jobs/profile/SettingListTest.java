/*
 * Robolectric tests for the driver's settings list: the local switches, the server-backed dispatch
 * switch, the version check, cache clearing and the guide. settings() logs in the seeded driver
 * and returns the list only once the dispatch switch shows checked. Each test starts from that
 * state. Results are read from VoicePreference, info(), toasts, dialogs, the started intent and
 * the image loader's disk cache.
 */
package com.ralbera.banche.jobs.profile;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.profile.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Checkable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.ui.BuildConfig;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.GuideActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.slidemenu.ui.SettingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingListTest {

    /** The seeded driver's settings list, reached from the drawer, once the server's dispatch flag is shown. */
    private static SettingListActivity settings() {
        enterAs("driver");
        login("13900000011", "123456");
        waitForActivity(MainActivity.class, 5_000).findViewById(R.id.rl_settting).performClick();
        SettingListActivity s = waitForActivity(SettingListActivity.class, 5_000);
        // The dispatch switch reflects the server's flag. Waiting for it to be checked means the
        // list has loaded and one click below turns it off.
        waitFor(() -> ((Checkable) s.findViewById(R.id.order_switch)).isChecked(), 10_000);
        return s;
    }

    @Test
    public void switchesAreKeptAndDispatchIsSavedOnTheServer() {
        SettingListActivity s = settings();
        VoicePreference voice = VoicePreference.getInstance(RuntimeEnvironment.getApplication());
        boolean tone = voice.getIsVoiceOn();
        boolean newOrder = voice.getIsNewOrder();
        // These two switches change VoicePreference during the click itself. Each value is checked
        // straight away as the negation of what it held before.
        s.findViewById(R.id.warningtone_switch).performClick();
        s.findViewById(R.id.new_order_switch).performClick();
        assertEquals(!tone, voice.getIsVoiceOn());
        assertEquals(!newOrder, voice.getIsNewOrder());

        s.findViewById(R.id.order_switch).performClick();
        // Turning dispatch off is saved on the server as degradeMatch false, and a toast then
        // confirms it.
        waitFor(() -> !info().get("degradeMatch").getAsBoolean(), 10_000);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5_000);
    }

    @Test
    public void versionCheckSaysUpToDateOrOffersTheNewerVersion() {
        SettingListActivity s = settings();
        s.findViewById(R.id.update_layout).performClick();
        // While the server offers no newer version than the build, the check reports the app as up
        // to date.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        // The version record gets a code one above BuildConfig.VERSION_CODE, so the next check
        // must offer it along with its name, URL and note.
        admin("version", "versionCode", String.valueOf(BuildConfig.VERSION_CODE + 1), "versionName", "2.1.0",
                "url", url() + "/download/banche.apk", "note", "修复了已知问题");
        s.findViewById(R.id.update_layout).performClick();
        // The update dialog appears asynchronously, so the wait needs both a dialog and its note
        // text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了已知问题"), 10_000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 2.1.0"));
        choose("确认");
        // Confirming hands the download off: the next started intent is ACTION_VIEW on the URL set
        // above.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url() + "/download/banche.apk", view.getDataString());
    }

    @Test
    public void guideAndClearCache() throws Exception {
        SettingListActivity s = settings();
        // A 4x4 bitmap is put into ImageLoader's disk cache first so the clear has something to
        // remove; save returning true shows it was written.
        assertTrue(ImageLoader.getInstance().getDiskCache().save("http://img/a.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        s.findViewById(R.id.clear_cache_layout).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After the clear, the cached file no longer exists.
        assertFalse(ImageLoader.getInstance().getDiskCache().get("http://img/a.png").exists());

        s.findViewById(R.id.guide_layout).performClick();
        GuideActivity guide = waitForActivity(GuideActivity.class, 5_000);
        // Opened from settings, the guide hides join, and join1 leads back to MainActivity.
        assertEquals(View.GONE, guide.findViewById(R.id.join).getVisibility());
        guide.findViewById(R.id.join1).performClick();
        waitForActivity(MainActivity.class, 5_000);
    }
}
