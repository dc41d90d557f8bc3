/*
 * Binds each ResourceResponse into an item_orders_list row through BaseQuickAdapter's convert
 * callback. Each bind registers two click targets, shows the creation time, hides the GPS area for
 * REFUNDING or TRADED items, sets a state label and a route-type corner icon, and fills the start
 * and end lines. The address text comes from getQuanStartAddress, which joins region parts. The
 * state label comes from getOrderState, which maps a few status codes to Chinese labels.
 */
package com.ralbera.banche.ui.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

public class ResourceListAdapter extends BaseQuickAdapter<ResourceResponse, BaseViewHolder> {

    public ResourceListAdapter() {
        // The base adapter inflates this layout for every row, so the ids looked up in convert
        // must exist in it.
        super(R.layout.item_orders_list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ResourceResponse item) {
        // Child click listeners are registered on every bind, so the host's item-child-click
        // handler receives taps on the whole row and on the GPS button.
        helper.addOnClickListener(R.id.item_layout).addOnClickListener(R.id.gps_btn);
        TextView timeStamp = helper.getView(R.id.timestamp);
        timeStamp.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", item.getCreatedDate()));
        // Rows are recycled, so both views are reset to VISIBLE before the status check. Without
        // this, a row that once held a REFUNDING item would keep its GPS area hidden.
        helper.getView(R.id.gps_layout).setVisibility(View.VISIBLE);
        helper.getView(R.id.line).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getStatus())) {
            if ("REFUNDING".equals(item.getStatus()) || "TRADED".equals(item.getStatus())) {
                helper.getView(R.id.gps_layout).setVisibility(View.GONE);
                helper.getView(R.id.line).setVisibility(View.GONE);
            }
        }
        TextView stateTxt = helper.getView(R.id.state);
        // TRADED and any unmapped status get an empty label, even though TRADED also hides the GPS
        // area above.
        stateTxt.setText(getOrderState(item.getStatus()));
        ImageView imageView = helper.getView(R.id.jiaobiao);
        // An empty or null route type hides the icon. Any non-empty value other than SINGLE or
        // RETURN gets the third drawable.
        if (!TextUtils.isEmpty(item.getRouteType())) {
            imageView.setVisibility(View.VISIBLE);
            if ("SINGLE".equals(item.getRouteType())) {
                imageView.setImageResource(R.drawable.dan_home_item);
            } else if ("RETURN".equals(item.getRouteType())) {
                imageView.setImageResource(R.drawable.fan_home_item);
            } else {
                imageView.setImageResource(R.drawable.diao_home_item);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView startValue = helper.getView(R.id.start);
        startValue.setText(String.format(Locale.getDefault(), "起点：%s", getQuanStartAddress(item, true)));

        TextView endValue = helper.getView(R.id.end);
        endValue.setText(String.format(Locale.getDefault(), "终点：%s", getQuanStartAddress(item, false)));
    }

    /**
     * Concatenates the parts with no separators, skipping empty ones. The city is dropped when it
     * equals the province. For example, from-province "A", city "A", county "B" and address "C"
     * give "ABC". The isStart flag picks the from-fields or the to-fields.
     */
    private String getQuanStartAddress(ResourceResponse item, boolean isStart) {
        StringBuilder address = new StringBuilder();
        if (isStart) {
            address.append(TextUtils.isEmpty(item.getFromProvince()) ? "" : item.getFromProvince());
            address.append(TextUtils.isEmpty(item.getFromCity()) || item.getFromCity().equals(item.getFromProvince()) ? "" : item
                    .getFromCity());
            address.append(TextUtils.isEmpty(item.getFromCounty()) ? "" : item.getFromCounty());
            address.append(TextUtils.isEmpty(item.getFromAddress()) ? "" : item
                    .getFromAddress());
        } else {
            address.append(TextUtils.isEmpty(item.getToProvince()) ? "" : item.getToProvince());
            // When the destination province is empty, the city is appended unless it is empty.
            if (TextUtils.isEmpty(item.getToProvince())) {
                address.append(TextUtils.isEmpty(item.getToCity()) ? "" : item.getToCity());
            } else {
                // The province is non-empty here, so calling equals on it cannot throw. The city
                // is skipped when it is empty or repeats the province.
                address.append(TextUtils.isEmpty(item.getToCity()) || item.getToProvince().equals(item.getToCity()) ? "" : item.getToCity());
            }
            address.append(TextUtils.isEmpty(item.getToCounty()) ? "" : item.getToCounty());
            address.append(TextUtils.isEmpty(item.getToAddress()) ? "" : item.getToAddress());
        }
        return address.toString();
    }

    private String getOrderState(String state) {
        String result = "";
        // A switch on a null String throws NullPointerException, so null is mapped to "" and falls
        // into default.
        switch (state == null ? "" : state) {
            case "ASSIGN":
                result = "指派中";
                break;
            case "REFUNDING":
                result = "退款中";
                break;
            case "PAID":
                result = "未接单";
                break;
            default:
                break;
        }
        return result;
    }

}
