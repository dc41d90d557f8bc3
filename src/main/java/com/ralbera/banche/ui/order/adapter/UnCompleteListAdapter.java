/*
 * Builds rows of item_orders_list for a ListView-style adapter over ResourceResponse items, using
 * the convertView/ViewHolder pattern. A view is inflated and its holder created only when no
 * recycled view is given; otherwise the holder is read from the view's tag. Binding shows the due
 * date and time through DateUtils.getDaGaiTime. It sets a state label and hides the GPS area only
 * for REFUNDING, picks a route-type icon, and fills the start and end lines. Any exception during
 * binding is printed and the view is still returned.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;

public class UnCompleteListAdapter extends BaseListAdapter<ResourceResponse> {

    public UnCompleteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View view = convertView;
        // Each findViewById runs once per inflated view, and the holder is stored with setTag. The
        // getTag cast in the else branch relies on every view reaching it having been built here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_orders_list, null);
            viewHolder.mTxtTimestamp = (TextView) view.findViewById(R.id.timestamp);
            viewHolder.mTxtState = (TextView) view.findViewById(R.id.state);
            viewHolder.mTxtStartValue = (TextView) view.findViewById(R.id.start_value);
            viewHolder.mTxtEndValue = (TextView) view.findViewById(R.id.end_value);
            viewHolder.mOrderMark = (ImageView) view.findViewById(R.id.order_mark);
            viewHolder.cancelButton = (Button) view.findViewById(R.id.gps_btn);
            viewHolder.gpsLayout = (RelativeLayout) view.findViewById(R.id.gps_layout);
            viewHolder.mLine = (TextView) view.findViewById(R.id.line);
            viewHolder.mJiaoBiao = (ImageView) view.findViewById(R.id.jiaobiao);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // If any step throws, the rest of the row keeps whatever a recycled view already showed,
        // because the exception is only printed.
        try {
            ResourceResponse order = getItem(position);
            viewHolder.mTxtTimestamp.setText(DateUtils.getDaGaiTime(order.getDueDate(), order.getDueTime()));
            // The state text and the visibilities are reset first so a recycled row does not carry
            // over an earlier REFUNDING item's label or hidden GPS area.
            viewHolder.mTxtState.setText("");
            viewHolder.gpsLayout.setVisibility(View.VISIBLE);
            viewHolder.mLine.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(order.getStatus())) {
                // Only a REFUNDING status writes a non-empty state label here.
                if ("REFUNDING".equals(order.getStatus())) {
                    viewHolder.mTxtState.setText(getOrderState(order.getStatus()));
                    viewHolder.gpsLayout.setVisibility(View.GONE);
                    viewHolder.mLine.setVisibility(View.GONE);
                }
            }
            // An empty or null route type hides the corner icon. A non-empty value other than
            // SINGLE or RETURN gets the third drawable.
            if (!TextUtils.isEmpty(order.getRouteType())) {
                viewHolder.mJiaoBiao.setVisibility(View.VISIBLE);
                if ("SINGLE".equals(order.getRouteType())) {
                    viewHolder.mJiaoBiao.setImageResource(R.drawable.dan_home_item);
                } else if ("RETURN".equals(order.getRouteType())) {
                    viewHolder.mJiaoBiao.setImageResource(R.drawable.fan_home_item);
                } else {
                    viewHolder.mJiaoBiao.setImageResource(R.drawable.diao_home_item);
                }
            } else {
                viewHolder.mJiaoBiao.setVisibility(View.GONE);
            }
            viewHolder.mTxtStartValue.setText(getQuanStartAddress(order));
            viewHolder.mTxtEndValue.setText(getQuanEndAddress(order));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Joins the from-parts with no separators, skipping empty ones. The city is left out when it
     * equals the province, since append("") adds nothing. For example, province "A", city "B",
     * county "C" and empty address give "ABC".
     */
    private String getQuanStartAddress(ResourceResponse item) {
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(item.getFromProvince())) {
            address.append(item.getFromProvince());
        }
        if (!TextUtils.isEmpty(item.getFromCity())) {
            if (item.getFromCity().equals(item.getFromProvince())) {
                address.append("");
            } else {
                address.append(item.getFromCity());
            }
        }
        if (!TextUtils.isEmpty(item.getFromCounty())) {
            address.append(item.getFromCounty());
        }

        if (!TextUtils.isEmpty(item.getFromAddress())) {
            address.append(item.getFromAddress());
        }
        return address.toString();
    }

    /**
     * Same rule for the destination. The city is compared with city.equals(province), so a null
     * province simply does not match. With no province and city "X", the result starts with "X".
     */
    private String getQuanEndAddress(ResourceResponse item) {
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(item.getToProvince())) {
            address.append(item.getToProvince());
        }
        if (!TextUtils.isEmpty(item.getToCity())) {
            if (item.getToCity().equals(item.getToProvince())) {
                address.append("");
            } else {
                address.append(item.getToCity());
            }
        }
        if (!TextUtils.isEmpty(item.getToCounty())) {
            address.append(item.getToCounty());
        }
        if (!TextUtils.isEmpty(item.getToAddress())) {
            address.append(item.getToAddress());
        }
        return address.toString();
    }

    /**
     * Returns "" for null or empty input and for every status except REFUNDING, which is the only
     * one given a label.
     */
    private String getOrderState(String state) {
        String result = "";
        if (TextUtils.isEmpty(state)) {
            return result;
        }
        if (state.equals("REFUNDING")) {
            result = "退款中";
        }
        return result;
    }

    /**
     * Caches the row's child views, found once at inflation and reused on every later bind of the
     * same view.
     */
    private static class ViewHolder {
        ImageView mJiaoBiao;
        TextView mTxtTimestamp;
        TextView mTxtState;
        TextView mTxtStartValue;
        TextView mTxtEndValue;
        ImageView mOrderMark;
        Button cancelButton;
        RelativeLayout gpsLayout;
        TextView mLine;
    }
}
