/*
 * Fills each row of an order list with the order's creation time, a status label, and full start
 * and end addresses, plus badges for the order's owner and route type. bindView inflates a row
 * layout once, caches its child views in a ViewHolder stored as the view's tag, and reuses them
 * when the list recycles the row. Status text and addresses come from private helpers that read
 * only the order passed in. The owner badge also reads the signed-in user's role and id from
 * UserPreferences.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.OrderResponse;

public class OrdersListAdapter extends BaseListAdapter<OrderResponse> {

    public OrdersListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the reused or newly inflated row after binding the item at position. Any exception
     * thrown while binding is printed and swallowed, so the row is returned with whatever fields
     * were set before the failure.
     */
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflating with a null parent happens only on first use of a row; later calls take
            // the cached holder from the tag instead.
            convertView = mInflater.inflate(R.layout.item_orders_list, null);

            holder.mTxtTimestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.mTxtState = (TextView) convertView.findViewById(R.id.state);
            holder.mTxtStartValue = (TextView) convertView.findViewById(R.id.start_value);
            holder.mTxtEndValue = (TextView) convertView.findViewById(R.id.end_value);
            holder.mOrderMark = (ImageView) convertView.findViewById(R.id.order_mark);
            holder.gpsLayout = (RelativeLayout) convertView.findViewById(R.id.gps_layout);

            holder.mLine = (TextView) convertView.findViewById(R.id.line);

            holder.mJiaoBiao = (ImageView) convertView.findViewById(R.id.jiaobiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            OrderResponse tempDriver = getItem(position);

            // The pattern mixes the year, month, day, hour and minute fields with literal
            // characters written as Unicode escapes.
            holder.mTxtTimestamp.setText(DateUtils.longToStr(
                    "yyyy\u5e74MM\u6708dd\u65e5 HH:mm", tempDriver.getCreatedDate()));
            holder.mTxtState.setText(getOrderState(tempDriver.getStatus()));
            // This adapter hides the GPS block and the line view on every row it binds.
            holder.gpsLayout.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.GONE);
            // Start and end texts are built the same way, from the from-fields and the to-fields
            // respectively.
            holder.mTxtStartValue.setText(getQuanStartAddress(tempDriver));

            holder.mTxtEndValue.setText(getQuanEndAddress(tempDriver));
            // The order mark is shown and set only when the stored role name is exactly
            // ROLE_MANAGER; for any other role its visibility is left unchanged.
            String roleName = UserPreferences.getInstance(context).getRoleName();
            if (!TextUtils.isEmpty(roleName)) {
                if (roleName.equals("ROLE_MANAGER")) { //管理员角色
                    holder.mOrderMark.setVisibility(View.VISIBLE);
                    // Chooses the kd image when the signed-in user's id matches the order's
                    // customer id, and zd otherwise.
                    if (UserPreferences.getInstance(context).getUserId() == tempDriver
                            .getCustomerId()) { //自己下的订单
                        holder.mOrderMark.setImageResource(R.drawable.kd);
                    } else {
                        holder.mOrderMark.setImageResource(R.drawable.zd);
                    }
                }
            }

            // SINGLE and RETURN get their own badge, and any other non-empty route type gets
            // diao_home_item. An empty route type hides this view.
            if (!TextUtils.isEmpty(tempDriver.getRouteType())) {
                holder.mJiaoBiao.setVisibility(View.VISIBLE);
                if ("SINGLE".equals(tempDriver.getRouteType())) {
                    holder.mJiaoBiao
                            .setImageResource(R.drawable.dan_home_item);
                } else if ("RETURN".equals(tempDriver.getRouteType())) {
                    holder.mJiaoBiao
                            .setImageResource(R.drawable.fan_home_item);
                } else {
                    holder.mJiaoBiao
                            .setImageResource(R.drawable.diao_home_item);
                }
            } else {
                holder.mJiaoBiao.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Only the exact status START maps to the first label; null, empty or any other status, such
     * as FINISH, falls to the second.
     */
    private String getOrderState(String status) {
        String state = "";
        if (!TextUtils.isEmpty(status) && status.equals("START")) {
            state = "\u8fdb\u884c\u4e2d";
        } else {
            state = "\u5df2\u5b8c\u6210";
        }
        return state;
    }

    /**
     * Joins province, city, county and street address with no separator, skipping empty parts. A
     * city equal to the province is dropped, so province A, city A, county B and address C give
     * ABC rather than AABC.
     */
    private String getQuanStartAddress(OrderResponse order) {
        StringBuffer rebuffer = new StringBuffer();
        if(!TextUtils.isEmpty(order.getFromProvince())){
            rebuffer.append(order.getFromProvince());
        }
        if(!TextUtils.isEmpty(order.getFromCity())){
            if(order.getFromCity().equals(order.getFromProvince()))
                rebuffer.append("");
            else
                rebuffer.append(order.getFromCity());
        }
        if(!TextUtils.isEmpty(order.getFromCounty())){
            rebuffer.append(order.getFromCounty());
        }
        if(!TextUtils.isEmpty(order.getFromAddress())){
            rebuffer.append(order.getFromAddress());
        }
        return rebuffer.toString();
    }

    /**
     * Mirrors getQuanStartAddress over the destination fields.
     */
    private String getQuanEndAddress(OrderResponse order) {
        StringBuffer rebuffer = new StringBuffer();
        if(!TextUtils.isEmpty(order.getToProvince())){
            rebuffer.append(order.getToProvince());
        }
        if(!TextUtils.isEmpty(order.getToCity())){
            if(order.getToCity().equals(order.getToProvince()))
                rebuffer.append("");
            else
                rebuffer.append(order.getToCity());
        }
        if(!TextUtils.isEmpty(order.getToCounty())){
            rebuffer.append(order.getToCounty());
        }
        if(!TextUtils.isEmpty(order.getToAddress())){
            rebuffer.append(order.getToAddress());
        }
        return rebuffer.toString();
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView mTxtTimestamp;
        TextView mTxtState;
        TextView mTxtStartValue;
        TextView mTxtEndValue;
        ImageView mOrderMark;
        RelativeLayout gpsLayout;
        TextView mLine;
        ImageView mJiaoBiao;
    }

}
