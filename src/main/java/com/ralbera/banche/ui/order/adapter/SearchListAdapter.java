/*
 * Shows one search result per search_item row and registers the ll view as a child click target.
 * The text shows the personal name, or the company name when the personal name is empty.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.model.SearchInVoicingBean;
import com.ralbera.banche.ui.R;

public class SearchListAdapter extends BaseQuickAdapter<SearchInVoicingBean.ListBean, BaseViewHolder> {

    public SearchListAdapter (Context context) {
        super(R.layout.search_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchInVoicingBean.ListBean item) {
        helper.addOnClickListener(R.id.ll);
        if (!TextUtils.isEmpty(item.getPersonalName())) {
            helper.<TextView>getView(R.id.tv).setText(item.getPersonalName());
        } else {
            // This branch runs when the personal name is null or empty. The company name is
            // written as is, whether or not it has a value.
            helper.<TextView>getView(R.id.tv).setText(item.getCompanyName());
        }
    }
}
