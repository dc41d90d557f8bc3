/*
 * Binds each deposit record into a deposit_record_item row, showing its creation time, amount and
 * type.
 */
package com.ralbera.banche.ui.slidemenu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.DepositRecordResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

public class AccountHistoryAdapter extends BaseQuickAdapter<DepositRecordResponse, BaseViewHolder> {
    public AccountHistoryAdapter() {
        super(R.layout.deposit_record_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, DepositRecordResponse item) {
        //将时间显示到TextView上
        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm", item.getCreatedDate()));
        //将金额显示到TextView上
        TextView mMoney = helper.getView(R.id.tv_money);
        // Formats with two decimals in the device locale, so 12.5 shows as 12.50, or as 12,50 in
        // locales that use a decimal comma.
        mMoney.setText(String.format(Locale.getDefault(),"%.2f",item.getAmount()));
        //将类型显示到TextView上
        TextView mType = helper.getView(R.id.tv_content);
        // The type string is shown exactly as received, with no mapping to display text.
        mType.setText(item.getType());
    }
}
