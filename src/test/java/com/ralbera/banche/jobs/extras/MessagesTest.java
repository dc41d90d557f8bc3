/*
 * Drives one message end to end: a message for user 13900000011 should light the unread dot on the
 * driver's home, its list row shows an unread mark, opening the detail makes the server report it
 * as Viewed, and going back clears first the row mark and then the home dot. The steps must run in
 * this order, because each back press returns to the screen whose views the later waits read
 * again.
 */
package com.ralbera.banche.jobs.extras;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.extras.Extras.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.slidemenu.ui.CollectionsMessageActivity;
import com.ralbera.banche.ui.slidemenu.ui.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages: the list, a message read in its detail, the unread dot of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void readMessage() {
        admin("message", "username", "13900000011", "title", "系统通知", "content", "运费按周结算");
        MainActivity home = home("driver", "13900000011");
        View dot = home.findViewById(R.id.iv_message_sign);
        // The dot view is looked up once and polled here and again at the end, so the same view
        // object must still belong to the home screen when the test returns to it.
        waitFor(() -> dot.getVisibility() == View.VISIBLE, 5_000);
        home.findViewById(R.id.rl_message).performClick();
        CollectionsMessageActivity list = waitForActivity(CollectionsMessageActivity.class, 5_000);
        see("系统通知");
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        View row = rows.getChildAt(0);
        // Child 0 is the row of the only message created in this test, and its unread mark must
        // show before the message is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_unread).getVisibility());
        row.findViewById(R.id.item_layout).performClick();
        MessageDetailActivity detail = waitForActivity(MessageDetailActivity.class, 5_000);
        see("【系统通知】运费按周结算");
        // The server is checked while the detail screen is still open, so the Viewed status comes
        // from opening the message and not from navigating back.
        assertEquals("Viewed", first(call("GET", "mobile/message", "token", appToken())).get("status").getAsString());
        detail.onBackPressed();
        waitForActivity(CollectionsMessageActivity.class, 5_000);
        // The child is looked up again on each poll instead of being kept from before, so a row
        // rebound after the return is still checked.
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.image_unread).getVisibility() == View.GONE, 5_000);
        list.onBackPressed();
        waitForActivity(MainActivity.class, 5_000);
        waitFor(() -> dot.getVisibility() == View.GONE, 5_000);
    }
}
