/*
 * Robolectric tests of the first screens. Each test publishes a cargo, enters the app in one role
 * and waits until the home shows 北京市. It then checks which home fragment is visible, and the texts
 * on the screen or the image of the grab button.
 */
package com.ralbera.banche.ui;

import static com.ralbera.banche.AppTestSupport.current;
import static com.ralbera.banche.AppTestSupport.enterAs;
import static com.ralbera.banche.AppTestSupport.publishCargo;
import static com.ralbera.banche.AppTestSupport.texts;
import static com.ralbera.banche.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.fragment.CommonHomeFragment;
import com.ralbera.banche.ui.home.ui.fragment.CustomerHomeFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher, splash, guide with consent, the role's button, and its home with the server's cargo. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static List<String> home(String role, Class<? extends Fragment> fragment) {
        publishCargo();
        MainActivity home = enterAs(role);
        View screen = home.getWindow().getDecorView();
        // The helper returns only after 北京市 appears among the window's texts, so the list read at
        // the end already holds the loaded cargo.
        waitFor(() -> texts(screen).contains("北京市"), 10_000);
        Fragment shown = null;
        // Only the last fragment that is not hidden counts as shown: the loop overwrites shown for
        // each visible fragment and keeps the old value for hidden ones. If every fragment is
        // hidden, shown stays null and getClass throws NullPointerException.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            shown = f.isHidden() ? shown : f;
        }
        assertEquals(fragment, shown.getClass());
        return texts(screen);
    }

    @Test
    public void customerSeesTheCargoOnHisHome() {
        List<String> texts = home("customer", CustomerHomeFragment.class);
        assertTrue(texts.toString(), texts.contains("订单"));
    }

    @Test
    public void driverSeesTheCargoRouteOnHisHome() {
        List<String> texts = home("driver", CommonHomeFragment.class);
        assertTrue(texts.toString(), texts.contains("上海市") && texts.contains("里程：1067公里") && texts.contains("请登录查看"));
    }

    @Test
    public void driversGrabButtonShowsItsWordInItsImage() {
        home("driver", CommonHomeFragment.class);
        View grab = current().findViewById(R.id.submit_btn);
        // a picture (unlogin.png, 登录抢单), not a blank shape: the button has no text of its own
        assertTrue(grab.getBackground().toString(), grab.getBackground() instanceof BitmapDrawable);
        // The Robolectric shadow records the resource the drawable was created from, so this check
        // pins the exact picture rather than any bitmap.
        assertEquals(R.drawable.unlogin, shadowOf(grab.getBackground()).getCreatedFromResId());
    }
}
