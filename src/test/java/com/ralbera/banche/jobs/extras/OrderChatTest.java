/*
 * Sets up a complete, built-in customer with a received order, then opens the order's group chat
 * from its detail screen twice. Each time the first text on screen must be "群聊 " followed by the
 * chatRoomId the server reports for that order. The second opening comes after backing out of the
 * chat, so the test also checks that the same detail screen can open the chat again.
 */
package com.ralbera.banche.jobs.extras;

import static com.ralbera.banche.AppTestSupport.*;
import static com.ralbera.banche.jobs.extras.Extras.*;
import static org.junit.Assert.assertEquals;

import com.netease.nim.uikit.api.TeamSessionActivity;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group chat of an order, opened from the order of a built-in customer. */
@RunWith(RobolectricTestRunner.class)
public class OrderChatTest {

    @Test
    public void orderGroupChat() {
        String customer = register("13700000002", "ROLE_CUSTOMER");
        // Submission, consent and the builtIn flag all come before the cargo is published, so the
        // customer is complete and built-in when the order is made.
        call("POST", "mobile/user/submission", "token", customer, "name", "王货主", "idcardNo", "110101199001011234");
        call("POST", "mobile/user/updateConsentClause", "token", customer);
        admin("user", "username", "13700000002", "builtIn", "true");
        cargo(customer);
        // The order pairs this customer's cargo with the account 13900000010, and the customer
        // then marks that order id as received.
        String orderId = order(customer, token("13900000010", "123456"));
        call("POST", "mobile/order/received", "token", customer, "id", orderId);
        MainActivity home = home("customer", "13700000002");
        home.findViewById(R.id.tv_order_success).performClick();
        waitForActivity(OrderListActivity.class, 5_000);
        see("北京市");
        shown(R.id.item_layout).performClick();
        OrderDetailActivity detail = waitForActivity(OrderDetailActivity.class, 5_000);
        see("上海虹桥站");
        pass(1_000);
        detail.findViewById(R.id.rl_chat).performClick();
        TeamSessionActivity chat = waitForActivity(TeamSessionActivity.class, 5_000);
        // The team id is read only after the chat has opened, from the order as the app's current
        // token sees it.
        String team = call("GET", "mobile/order/" + orderId, "token", appToken()).get("chatRoomId").getAsString();
        assertEquals("群聊 " + team, texts(screen()).get(0));
        chat.onBackPressed();
        waitForActivity(OrderDetailActivity.class, 5_000);
        // The longer pause before the second tap gives the screen time after returning from the
        // chat, so the second opening is tested as a separate action.
        pass(1_500);
        detail.findViewById(R.id.rl_chat).performClick();
        waitForActivity(TeamSessionActivity.class, 5_000);
        assertEquals("群聊 " + team, texts(screen()).get(0));
    }
}
