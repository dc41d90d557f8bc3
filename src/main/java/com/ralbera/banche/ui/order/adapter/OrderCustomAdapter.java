/*
 * Binds order records to list rows showing creation time, status label, route type icon, a
 * role-dependent mark and the start and end addresses. convert does all view updates for one row.
 * It calls getOrderState to map status codes to labels and getQuanStartAddress to join address
 * parts. The current user's role and id are read from UserPreferences on every bind.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

public class OrderCustomAdapter extends BaseQuickAdapter<OrderResponse, BaseViewHolder> {
    private Context context;

    public OrderCustomAdapter(Context context) {
        super(R.layout.item_orders_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderResponse item) {
        helper.addOnClickListener(R.id.item_layout);
        TextView tvTimestamp = helper.getView(R.id.timestamp);
        tvTimestamp.setText(DateUtils.longToStrDaGai(item.getCreatedDate()));
        TextView tvState = helper.getView(R.id.state);
        tvState.setText(getOrderState(item.getStatus()));
        View gpsLayout = helper.getView(R.id.gps_layout);
        // The GPS block and the divider are hidden on every row of this list.
        gpsLayout.setVisibility(View.GONE);
        helper.getView(R.id.line).setVisibility(View.GONE);
        ImageView ivRouteType = helper.getView(R.id.jiaobiao);
        // An empty route type hides the icon. SINGLE and RETURN have their
        // own drawables, and any other non-empty value uses the third.
        if (!TextUtils.isEmpty(item.getRouteType())) {
            ivRouteType.setVisibility(View.VISIBLE);
            if ("SINGLE".equals(item.getRouteType())) {
                ivRouteType.setImageResource(R.drawable.dan_home_item);
            } else if ("RETURN".equals(item.getRouteType())) {
                ivRouteType.setImageResource(R.drawable.fan_home_item);
            } else {
                ivRouteType.setImageResource(R.drawable.diao_home_item);
            }
        } else {
            ivRouteType.setVisibility(View.GONE);
        }

        ImageView ivOrderMark = helper.getView(R.id.order_mark);
        // The mark is shown only to managers with a non-empty role name; one drawable marks orders
        // whose customer id equals the current user's id, and the other marks the rest.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName()) && UserPreferences.getInstance(context).roleIsManager()) {
            ivOrderMark.setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance(context).getUserId() == item.getCustomerId()) {
                ivOrderMark.setImageResource(R.drawable.kd);
            } else {
                ivOrderMark.setImageResource(R.drawable.cy);
            }
        }
        TextView tvStart = helper.getView(R.id.start);
        // Start and end lines use the same builder, with the flag selecting start or end fields.
        tvStart.setText(String.format(Locale.getDefault(), "起点：%s", getQuanStartAddress(item, true)));
        TextView tvEnd = helper.getView(R.id.end);
        tvEnd.setText(String.format(Locale.getDefault(), "终点：%s", getQuanStartAddress(item, false)));
    }

    /**
     * A true flag builds the start address and false builds the end address. A city equal to its
     * province is skipped so the name is not printed twice. A null or empty city is skipped too.
     */
    private String getQuanStartAddress(OrderResponse order, boolean flag) {
        // Parts are joined with no separator; for example province P, city P, county C and address
        // A give PCA, with the repeated city dropped.
        StringBuilder str = new StringBuilder();
        if (flag) {
            str.append(TextUtils.isEmpty(order.getFromProvince()) ? "" : order.getFromProvince());
            str.append(TextUtils.isEmpty(order.getFromCity()) || order.getFromCity().equals(order.getFromProvince()) ? "" : order.getFromCity());
            str.append(TextUtils.isEmpty(order.getFromCounty()) ? "" : order.getFromCounty());
            str.append(TextUtils.isEmpty(order.getFromAddress()) ? "" : order.getFromAddress());
        } else {
            str.append(TextUtils.isEmpty(order.getToProvince()) ? "" : order.getToProvince());
            str.append(TextUtils.isEmpty(order.getToCity()) || order.getToCity().equals(order.getToProvince()) ? "" : order.getToCity());
            str.append(TextUtils.isEmpty(order.getToCounty()) ? "" : order.getToCounty());
            str.append(TextUtils.isEmpty(order.getToAddress()) ? "" : order.getToAddress());
        }
        return str.toString();
    }

    private String getOrderState(String state) {
        // A null status is switched on as an empty string, since switching on a null String throws
        // NullPointerException; it then falls to the default unknown label like any unlisted code.
        switch (state == null ? "" : state) {
            case "WAIT_AUDIT":
                state = "审核中";
                break;
            case "AUDIT_FAIL":
                state = "审核未通过";
                break;
            case "WAIT_PAY":
                state = "审核已通过";
                break;
            case "RECEIVED":
                state = "已收货";
                break;
            case "SUCCESS":
                state = "已完成";
                break;
            default:
                state = "未知";
                break;
        }
        return state;
    }
}
