/*
 * Binds each in-progress order to the brief row layout. convert registers the child click targets,
 * fills the top of the row through bindRoute, maps the status code to a step name with state, and
 * picks button labels from the role stored in UserPreferences. bindRoute is package-visible so
 * RedBagAdapter can reuse it, which ties both adapters to the same view ids in item_order_brief.
 */
package com.ralbera.banche.ui.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

/**
 * 进行中订单列表: time, state, route badge, start and end, the navigation button and the phone
 * privacy button. Clicks on the row and on both buttons go to the item child click listener.
 */
public class OrderingAdapter extends BaseQuickAdapter<OrderResponse, BaseViewHolder> {
    /**
     * Used only to reach UserPreferences for the current role and user id.
     */
    private final Context context;

    public OrderingAdapter(Handler handler, Activity activity, Context context) {
        super(R.layout.item_order_brief);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderResponse item) {
        // Registering on every bind is what routes taps on the row, the navigation button and the
        // phone button to the item child click listener. The adapter handles none of these taps
        // itself.
        helper.addOnClickListener(R.id.item_layout)
                .addOnClickListener(R.id.gps_btn)
                .addOnClickListener(R.id.open_or_close);
        bindRoute(helper, item);
        helper.setText(R.id.state, state(item.getStatus()));
        UserPreferences preferences = UserPreferences.getInstance(context);
        // Drivers get the navigation label; every other role gets the track label.
        helper.setText(R.id.gps_btn, preferences.roleIsDriver() ? "查看导航" : "查看足迹");
        helper.setText(R.id.open_or_close, item.isOpenState() ? "隐藏号码" : "公开号码");
        ImageView orderMark = helper.getView(R.id.order_mark);
        // Managers see whether they issued the order themselves.
        if (preferences.roleIsManager()) {
            orderMark.setVisibility(View.VISIBLE);
            // When the manager's own user id equals the order's customer id, the kd image is
            // shown; otherwise cy is shown.
            orderMark.setImageResource(preferences.getUserId() == item.getCustomerId() ? R.drawable.kd : R.drawable.cy);
        } else {
            orderMark.setVisibility(View.GONE);
        }
    }

    /**
     * The step name of the order status, as the order detail's steps name it.
     */
    private static String state(String status) {
        // A linear scan over seven code and name pairs. An unknown or null status matches none and
        // yields an empty label, because equals on a literal returns false for null instead of
        // throwing.
        String[][] names = {{"START", "进行中"}, {"LOADED", "已装车"}, {"RECEIVED", "已收货"}, {"WAIT_AUDIT", "审核中"},
                {"AUDIT_FAIL", "审核未通过"}, {"WAIT_PAY", "审核已通过"}, {"SUCCESS", "已完成"}};
        for (String[] n : names) {
            if (n[0].equals(status)) {
                return n[1];
            }
        }
        return "";
    }

    /**
     * Time, route badge and the two addresses, shared with RedBagAdapter.
     */
    static void bindRoute(BaseViewHolder helper, OrderResponse item) {
        helper.setText(R.id.timestamp, DateUtils.longToStr("yyyy年MM月dd日 HH:mm", item.getCreatedDate()));
        ImageView badge = helper.getView(R.id.jiaobiao);
        // No route type hides the badge. SINGLE and RETURN each have their own image, and any
        // other non-empty value falls through to the third image.
        if (TextUtils.isEmpty(item.getRouteType())) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            if ("SINGLE".equals(item.getRouteType())) {
                badge.setImageResource(R.drawable.dan_home_item);
            } else if ("RETURN".equals(item.getRouteType())) {
                badge.setImageResource(R.drawable.fan_home_item);
            } else {
                badge.setImageResource(R.drawable.diao_home_item);
            }
        }
        // For example, province 北京, city 北京, county 朝阳 and street X give 起点：北京朝阳X.
        helper.setText(R.id.start, String.format(Locale.getDefault(), "起点：%s",
                address(item.getFromProvince(), item.getFromCity(), item.getFromCounty(), item.getFromAddress())));
        helper.setText(R.id.end, String.format(Locale.getDefault(), "终点：%s",
                address(item.getToProvince(), item.getToCity(), item.getToCounty(), item.getToAddress())));
    }

    /**
     * Joins the non-empty parts; a city equal to its province is written once.
     */
    private static String address(String province, String city, String county, String street) {
        StringBuilder builder = new StringBuilder();
        // When TextUtils.equals finds the city equal to the province, the city is replaced by
        // null, so the loop skips it like any empty part. If every part is empty, the result is an
        // empty string.
        for (String part : new String[]{province, TextUtils.equals(city, province) ? null : city, county, street}) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
