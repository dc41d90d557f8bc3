/*
 * Shows insurance options as rows with id, coverage and premium, each turned into text with
 * String.valueOf, and reports taps on the row layout through the adapter's child click listener.
 */
package com.ralbera.banche.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.model.InsuranceMsg;
import com.ralbera.banche.ui.R;

public class InsureListAdapter extends BaseQuickAdapter<InsuranceMsg, BaseViewHolder> {

    public InsureListAdapter() {
        super(R.layout.iteminsure);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceMsg item) {
        helper.addOnClickListener(R.id.item_layout);
        helper.setText(R.id.tv_id, String.valueOf(item.getId()));
        helper.setText(R.id.tv_coverage, String.valueOf(item.getCoverage()));
        helper.setText(R.id.tv_premium, String.valueOf(item.getPremium()));
    }
}
