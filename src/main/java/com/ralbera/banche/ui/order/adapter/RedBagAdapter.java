package com.ralbera.banche.ui.order.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

/**
 * Orders that a red envelope can be added to: time, route, start and end, and the red envelope
 * already on the order. A tap on the row goes to the item child click listener.
 */
public class RedBagAdapter extends BaseQuickAdapter<OrderResponse, BaseViewHolder> {

    public RedBagAdapter(Activity activity) {
        super(R.layout.item_order_brief);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderResponse item) {
        helper.addOnClickListener(R.id.item_layout);
        OrderingAdapter.bindRoute(helper, item);
        helper.setText(R.id.state, item.getRedEnvelopesFee() > 0
                ? String.format(Locale.getDefault(), "红包¥%.0f", item.getRedEnvelopesFee()) : "加红包");
        helper.getView(R.id.gps_layout).setVisibility(View.GONE);
    }
}
