/*
 * Binds each ResourceResponse into a home_custom_item card. The card shows a start place from
 * getFromCity, a VIP marker, the due time formatted by DateUtils.getDaGaiTime and a route-type
 * corner badge. Every visibility and image is reset on each bind, so recycled rows carry no
 * earlier state.
 */
package com.ralbera.banche.ui.home.adapter;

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

/***
 * 司机端 客户共享 首页 客户标签
 */
public class CustomerHomeAdapter extends BaseQuickAdapter<ResourceResponse, BaseViewHolder> {

    public CustomerHomeAdapter() {
        super(R.layout.home_custom_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceResponse item) {
        helper.getView(R.id.customer_layout).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.company_name)).setText(String.format(Locale.getDefault(), "%s", getFromCity(item)));

        // getCustomer() is dereferenced directly, so every item bound here must carry a customer.
        helper.getView(R.id.vip).setVisibility(item.getCustomer().isVip() ? View.VISIBLE : View.GONE);

        ((TextView) helper.getView(R.id.customer_time)).setText(DateUtils.getDaGaiTime(item.getDueDate(), item.getDueTime()));

        // Only RETURN and SINGLE set the corner badge; any other or empty route type leaves the
        // image cleared.
        ((ImageView) helper.getView(R.id.jiaobiao_ke)).setImageDrawable(null);
        // The empty check comes first because a switch on a null String throws
        // NullPointerException.
        if (!TextUtils.isEmpty(item.getRouteType())) {
            switch (item.getRouteType()) {
                case "RETURN":
                    ((ImageView) helper.getView(R.id.jiaobiao_ke)).setImageResource(R.drawable.fan_home_item);
                    break;

                case "SINGLE":
                    ((ImageView) helper.getView(R.id.jiaobiao_ke)).setImageResource(R.drawable.dan_home_item);
                    break;
            }
        }
    }

    /**
     * 返回信息信息   香坊区
     */
    private String getFromCity(ResourceResponse item) {
        // Falls back from city to county, then to the fixed text 平板车. For example, an empty city
        // with county 香坊区 gives 香坊区.
        if (!TextUtils.isEmpty(item.getFromCity())) {
            return item.getFromCity();
        } else {
            return TextUtils.isEmpty(item.getFromCounty()) ? "平板车" : item.getFromCounty();
        }
    }
}
