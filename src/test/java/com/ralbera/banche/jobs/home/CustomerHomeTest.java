/*
 * Fills the feed with published cargo and checks how a customer's home list pages it: 30 rows
 * first under a two-page ad banner, then more rows as the list is scrolled to its end. scrollUntil
 * keeps scrolling to the last loaded item until a condition holds, and rows uses it to wait for an
 * exact row count. The logged-in test expects loading to stop at 90 rows and show the end-of-list
 * toast.
 */
package com.ralbera.banche.jobs.home;

import static com.ralbera.banche.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The customer's home: all published cargo, 30 a page, under the ad banner. */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomeTest {

    /** Scrolls to the end of the list (as often as the list needs) until the condition holds. */
    private static void scrollUntil(MainActivity home, java.util.function.BooleanSupplier done) {
        RecyclerView rv = home.findViewById(R.id.recyclerview);
        waitFor(() -> {
            // Until the list has an adapter the condition is not checked, and the list is only
            // scrolled to position 0.
            if (rv.getAdapter() != null && done.getAsBoolean()) {
                return true;
            }
            // Each failed poll scrolls to the last loaded item; the tests rely on this to bring in
            // the next page.
            rv.scrollToPosition(rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 1);
            return false;
        }, 10_000);
    }

    private static void rows(MainActivity home, int rows) {
        RecyclerView rv = home.findViewById(R.id.recyclerview);
        scrollUntil(home, () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == rows);
    }

    private static void cargo(int n) {
        for (int i = 0; i < n; i++) {
            publishCargo();
        }
    }

    @Test
    public void customerBrowsesCargoPageByPageUnderTheBanner() {
        // 31 cargo is one more than a page of 30, so the second page holds a single row.
        cargo(31);
        MainActivity home = enterAs("customer");
        RecyclerView rv = home.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 30, 10_000);
        // The banner is taken to be the first child of driver_ad_layout.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.driver_ad_layout)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2, 10_000);
        rows(home, 31);
    }

    @Test
    public void loggedInCustomerStopsAfterThreePages() {
        // 91 cargo is one more than three pages of 30, so stopping at 90 shows that paging ends
        // after three pages even though more data exists.
        cargo(91);
        register("13800000001", "ROLE_CUSTOMER");
        call("POST", "mobile/user/updateConsentClause", "token", token("13800000001", "123456"));
        enterAs("customer");
        MainActivity home = (MainActivity) login("13800000001", "123456");
        rows(home, 60);
        rows(home, 90);
        // Scrolling continues past 90 rows until the end-of-list toast appears; after a pause the
        // count must still be 90.
        scrollUntil(home, () -> "我也是有底线的。".equals(ShadowToast.getTextOfLatestToast()));
        pass(500);
        RecyclerView rv = home.findViewById(R.id.recyclerview);
        assertEquals(90, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }
}
